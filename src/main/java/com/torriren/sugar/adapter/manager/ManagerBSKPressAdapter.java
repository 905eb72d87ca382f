/*
 * A two-row list adapter for the blood-pressure screen. Row 0 is an inflated title bar labelled
 * "添加血压" with a click listener that does nothing. Row 1 is a TestPressView given
 * recordSugarHandler. The constructor also sets up a GMT+8 Calendar and fetches UserSharedData.
 */
package com.torriren.sugar.adapter.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.ui.test.TestPressView;

import java.util.Calendar;
import java.util.TimeZone;

public class ManagerBSKPressAdapter extends BaseAdapter {

	/**
	 * 参数名
	 */
	public static final String BUNDLE_KEY_GAO = "120";
	public static final String BUNDLE_KEY_DI = "60";
	public static final String BUNDLE_KEY_LIDATA = "2015";
	/** 标识 */
	public static final int CLICK_ZHI = 1;
	public static final int CLICK_CHUANG = 2;

	String txtgaoya;

	String txtdiya;
	private Calendar c;
	private Context context;
	int touchedPosition;
	/**
	 * This single count feeds getCount, getViewTypeCount and the clamp in getItemViewType.
	 */
	private int mItemTypeNums = 2;
	private UserSharedData user_share;

	private Handler recordSugarHandler;
	private Handler clickTitleHandler;
	public ManagerBSKPressAdapter() {
	}

	public ManagerBSKPressAdapter(Context context, Handler recordSugarHandler, Handler clickTitleHandler) {
		this.context = context;
		this.recordSugarHandler = recordSugarHandler;
		this.clickTitleHandler = clickTitleHandler;
		c = Calendar.getInstance();
		// The Calendar is pinned to GMT+8 regardless of the device zone.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		user_share = UserSharedData.getInstance(context);
	}

	@Override
	public int getCount() {
		return mItemTypeNums;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position at or past the last type maps to it. With the count at 2, position 0 is
		// type 0 and every later position is type 1.
		if (position >= mItemTypeNums - 1)
			return mItemTypeNums - 1;
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mItemTypeNums;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The title row follows the holder pattern: inflate and tag once, then read the tag back
		// when the view is recycled.
		if (type == 0) {
			ItemHolder1 holder1;
			if (convertView == null) {
				holder1 = new ItemHolder1();
				convertView = View.inflate(context, R.layout.adapter_manager_press_item1_layout, null);
				holder1.lvTitle = (LinearLayout) convertView.findViewById(R.id.lv_title);
				holder1.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
				holder1.tvValue = (TextView) convertView.findViewById(R.id.tv_title);
				holder1.ivBottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
				convertView.setTag(holder1);
			}else{
				holder1 = (ItemHolder1) convertView.getTag();
			}
			// Title text and listener are set again on each bind.
			holder1.tvValue.setText("添加血压");
			holder1.lvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}else if(type == 1){
			// The TestPressView tags itself. A recycled one is handed back unchanged, keeping the
			// handler from its creation.
			if (convertView == null) {
				TestPressView view = new TestPressView(context,recordSugarHandler);
				convertView = view;
                convertView.setTag(view);
			}else{
                TestPressView itemHolder = (TestPressView) convertView.getTag();
            }
		}
		return convertView;
	}


	public class ItemHolder1{
		LinearLayout lvTitle;
		ImageView ivTop;
		TextView tvValue;
		ImageView ivBottom;
	}
}
