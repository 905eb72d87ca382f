/*
 * Shows selectable sports to add, each row with a name, calories per minutes, a history-record
 * label, a check icon and an image. Each image is cached under a local key built with
 * Sha1Utils.sha1Hex from its URL. A cached file is loaded directly; otherwise ImageLoader2 fetches
 * it and reports to an ImageLoadCallback bound to the row's position and holder. Icon clicks go to
 * SportCheckClickListener and row clicks to SportDetailClickListener, both given that key, and
 * showEditDialog opens the minutes editor, which answers to SportMinutesInputListener.
 */
package com.torriren.sugar.adapter.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.image.ImageLoader2;
import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.helper.Sha1Utils;
import com.torriren.sugar.view.customview.RoundImageView;
import com.torriren.sugar.view.manager.AddSportActivity;

import java.util.ArrayList;
import java.util.List;

public class SportListAdapter extends BaseAdapter {
	
	private Context context;
	private ImageLoader2 imageCache;
	/**
	 * The constructor replaces this with the caller's list, so getItems returns that same list.
	 */
	private List<SportNewBean> sportList = new ArrayList<SportNewBean>();
	ListView listView;
	
	AddSportActivity.OnCheckListener callback;
	
	public List<SportNewBean> getItems() { return sportList; }

	private PopupHelper dialogHelper;
	
	public SportListAdapter(Context context,List<SportNewBean> sportList,
			AddSportActivity.OnCheckListener callback,PopupHelper dialog){
		this.context = context;
		this.sportList = sportList;this.callback = callback;
		imageCache = new ImageLoader2();
		dialogHelper = dialog;
	}

	@Override
	public int getCount() {
		return this.sportList != null ? this.sportList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	class SportViewHolder{
		TextView tvName;
		TextView tvCal;
		TextView tvIsRecord;
		RoundImageView ivImg;
		ImageView ivCheck;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SportViewHolder holder;

		View view = null;
		if(convertView == null){
			holder = new SportViewHolder();
			view = View.inflate(context, R.layout.adapter_add_sport_layout, null);
			holder.tvName = (TextView)view.findViewById(R.id.adapter_add_sport_tv_name);
			holder.tvCal = (TextView)view.findViewById(R.id.adapter_add_sport_tv_cal);
			holder.tvIsRecord = (TextView)view.findViewById(R.id.add_sport_tv_is_recorded);
			holder.ivImg = (RoundImageView)view.findViewById(R.id.adapter_add_sport_iv_pic);
			holder.ivCheck = (ImageView)view.findViewById(R.id.iv_add_sport);
			view.setTag(holder);
		}else{
			holder = (SportViewHolder) convertView.getTag();
			view = convertView;
		}

		final SportNewBean sport = sportList.get(position);
		// Unlike RecordSportAdapter, this concatenates the calorie value as is rather than through
		// formatOneDecimal.
		holder.tvCal.setText(sport.getCalorie() + "千卡/" + sport.getMinutes() + "分钟");

		if(sport.isHistoryRecord()){
			holder.tvIsRecord.setVisibility(View.VISIBLE);
		}else{
			holder.tvIsRecord.setVisibility(View.GONE);
		}

		if(sport.isChecked()){
			holder.ivCheck.setImageResource(R.drawable.checked);
		}else{
			holder.ivCheck.setImageResource(R.drawable.uncheck);
		}

		final String imgUrl = sport.getItemImg();
		// The key is a fixed prefix plus the hash of the URL, so rows with the same image URL
		// share one cache entry.
		final String localUrl = "add_sport_img@" + Sha1Utils.sha1Hex(imgUrl);
		holder.ivCheck.setOnClickListener(new SportCheckClickListener(this,sport,holder, localUrl));

		Drawable drawable = null;
		if(imageCache.isCached(localUrl)){
			drawable = ImageLoader2.loadLocalDrawable(localUrl);
		}
		// The tag is rewritten on every bind, so a recycled image view carries the URL and
		// position of the row it now shows.
		holder.ivImg.setTag(imgUrl+position);
		// The drawable stays null when the image isn't cached or the local load returns null, and
		// either case falls back to loading through imageCache.
		if(drawable == null){
			imageCache.loadDrawable(imgUrl,
					new ImageLoadCallback(this,position,holder), localUrl);
		}else{
			holder.ivImg.setImageDrawable(drawable);
		}

		view.setOnClickListener(new SportDetailClickListener(this,sport,holder, localUrl));
		
		holder.tvName.setText(sportList.get(position).getItem());
		return view;
	}
	
	/**
	 * Passes editMinutes rather than minutes. It uses the local key as the image when that is
	 * cached and the remote URL otherwise, and shows the rate as calories over minutes to one
	 * decimal.
	 */
	final void showEditDialog(SportNewBean sport,SportViewHolder holder,String localUrl) {
		dialogHelper.showSportEdit(
				((Activity)context).getWindow().getDecorView(),
				new SportMinutesInputListener(this,sport,holder),
				0,sport.getEditMinutes(),
				imageCache.isCached(localUrl)?localUrl:sport.getItemImg(),
				SugarUtils.formatOneDecimal(sport.getCalorie()/(double)sport.getMinutes())+"千卡/分钟",
				sport.getItem());
	}
	
	public void setListView(ListView lv) { listView = lv; }
	
}
