/*
 * Shows a list of sport beans as plain name rows and recycles row views through a holder kept in
 * each view's tag. Callers fill the list returned by getItems directly, because the adapter has no
 * setter, and changes show after notifyDataSetChanged.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.manager.SportNewBean;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * This is the live list shared with callers through getItems, and this class never replaces
	 * it.
	 */
	private List<SportNewBean> items = new ArrayList<SportNewBean>();
	
	public List<SportNewBean> getItems() { return items; }

	public FoodListAdapter(Context context){this.context = context;}

	@Override
	public int getCount() { return this.items != null ? this.items.size() : 0; }

	@Override
	public Object getItem(int arg0) { return null; }

	@Override
	public long getItemId(int arg0) { return 0; }
	
	class FoodViewHolder{
		TextView nameView;
		ImageView addIcon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FoodViewHolder holder; 
		
		View view = null;
		// A view is inflated only when the ListView offers none to recycle; otherwise the holder
		// saved in its tag is reused, and only the name text and icon visibility are rebound.
		if(convertView == null){
			holder = new FoodViewHolder();
			view = View.inflate(context, R.layout.adapter_record_eat_add_food_layout,
					null);
			holder.nameView = (TextView)view.findViewById(R.id.adapter_record_eat_add_food_tv_name);
			holder.addIcon = (ImageView)view.findViewById(R.id.iv_add_food);
			view.setTag(holder);
		}else{
			holder = (FoodViewHolder) convertView.getTag();
			view = convertView;
		}

		holder.addIcon.setVisibility(View.GONE);
		holder.nameView.setText(items.get(position).getItem());
		return view;
	}
}
