/*
 * Lists recorded sports with minutes and calories per row and switches rows between two modes by
 * the public editable flag. In check mode a CheckToggleListener on both the icon and the row flips
 * the bean's checked state. Otherwise a row click opens the minutes editor through
 * MinutesClickListener and MinutesInputCallback, which read context, dialog and listener from this
 * adapter.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录运动
 */
public class RecordSportAdapter extends BaseAdapter {

	Context context;
	private List<SportNewBean> items = new ArrayList<SportNewBean>();
	/**
	 * It is read on every getView, so a change shows once the list is redrawn, e.g. after
	 * notifyDataSetChanged.
	 */
	public boolean editable = false; 
	public interface RefreshListener {void onRefresh(); }
	/**
	 * MinutesInputCallback calls this after a row's minutes are edited.
	 */
	RefreshListener listener;
	DecimalFormat formatter = new DecimalFormat("######0.00");

	/**
	 * 尺子
	 *
	 */
	class RulerViewHolder {
		TextView nameView;
		TextView dataView;
		ImageView modifyView; 
		ImageView recommendView;
	}
	
	private Handler handler;
	PopupHelper dialog;
	
	public RecordSportAdapter(Context context,
		List<SportNewBean> items,Handler h,PopupHelper d,RefreshListener l) {
		super();
		this.context = context;
		this.items = items;
		this.handler = h;
		this.dialog = d;
		this.listener = l;
	}

	public void setItems(List<SportNewBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * A null list, which setItems allows, gives an empty list view.
	 */
	@Override
	public int getCount() {return items == null ? 0 : items.size();}

	@Override
	public Object getItem(int position) {return null;}

	@Override
	public long getItemId(int position) {return 0;}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RulerViewHolder mholder; 
		View view = null;
		TextView tv_name,tv_data;
		ImageView tv_modify;
		final SportNewBean bean;
		if(convertView != null){
			view = convertView;
			mholder = (RulerViewHolder) view.getTag();
		}else{
			mholder = new RulerViewHolder();
			view = View.inflate(context,R.layout.adapter_record_sport_ruler_layout, null);
			
			mholder.nameView = (TextView)view.findViewById(R.id.record_sport_ruler_tv_name);
			mholder.dataView = (TextView)view.findViewById(R.id.record_sport_ruler_tv_data);
			mholder.modifyView = (ImageView)view.findViewById(R.id.record_sport_ruler_iv_modify);
			mholder.recommendView = (ImageView)view.findViewById(R.id.record_sport_is_recommend);
			
			view.setTag(mholder);
		}

		bean = items.get(position);

		tv_name = mholder.nameView; 
		tv_data = mholder.dataView; 
		tv_modify = mholder.modifyView;

		tv_name.setText(bean.getItem());
		// The label is the minutes, a slash, then the calories through
		// SugarUtils.formatOneDecimal.
		tv_data.setText(bean.getMinutes()+"/"+ SugarUtils.formatOneDecimal(bean.getCalorie())+"千卡");

		// INVISIBLE rather than GONE keeps the badge's space in the row.
		if(bean.isRecommend())
			mholder.recommendView.setVisibility(View.VISIBLE);
		else mholder.recommendView.setVisibility(View.INVISIBLE);
		
		// Listeners are created afresh on each bind because a recycled view would otherwise keep a
		// listener tied to an earlier row's bean. The icon tag is reset from the bean so the
		// toggle starts from the right state.
		if(editable){
			if(bean.isChecked()){
				tv_modify.setTag("checked");
				tv_modify.setImageResource(R.drawable.checked);
			}else{
				tv_modify.setTag("uncheck");
				tv_modify.setImageResource(R.drawable.uncheck);
			}
			CheckToggleListener toggle = new CheckToggleListener(this,tv_modify,bean);
			tv_modify.setOnClickListener(toggle);
			view.setOnClickListener(toggle);
			
		}else{
			tv_modify.setImageResource(R.drawable.sport_modified);
			view.setOnClickListener(new MinutesClickListener(this,bean,tv_data));
		}
		
		return view;
	}
}
