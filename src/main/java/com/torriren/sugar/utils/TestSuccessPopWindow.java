/*
 * Shows full-screen modal popups centred over the parent view given to the constructor. Each
 * showTestSuccess overload inflates a fresh layout and stores its child views in the fields,
 * replacing those from any earlier call. It then builds a focusable MATCH_PARENT PopupWindow and
 * wires a close control that dismisses the popup and then passes the click on to the caller's
 * listener. The first overload only lines up view sizes in the sugar-detail layout; the second
 * fills in result and suggestion text over a translucent dark backdrop.
 */
package com.torriren.sugar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.DisplayUtil;

public class TestSuccessPopWindow {
	private Context context;
	private View parent;
	
	TextView tvSugarValue,tvTime,tvTotalValue,tvEat,tvSport,tvSleep,tvSugar;
	ImageView ivEat,ivSport,ivSleep,ivSugar;
	LinearLayout lvSugar;
	private 	View tempView;
	TextView tvOk;

	TextView tvResult;
	TextView tvSuggest;
	Button btnClose;
	
	/**
	 * parent is used only as the anchor for showAtLocation, so it must already be attached to a
	 * window when either overload is called.
	 */
	public TestSuccessPopWindow(Context context, View parent) {
		this.context = context;
		this.parent = parent;
	}

	public void showTestSuccess(OnClickListener listener){
		View view = View.inflate(context, R.layout.pop_test_sugar_success_layout, null);
		tvSugarValue = (TextView) view.findViewById(R.id.test_sugar_tv_value);
		tvTime = (TextView) view.findViewById(R.id.test_sugar_tv_time);
		tvTotalValue = (TextView) view.findViewById(R.id.tv_total_value);
		tvEat = (TextView) view.findViewById(R.id.tv_eat_text);
		tvSport = (TextView) view.findViewById(R.id.tv_sport_text);
		tvSleep = (TextView) view.findViewById(R.id.tv_sleep_text);
		tvSugar = (TextView) view.findViewById(R.id.tv_sugar_text);
		ivEat = (ImageView) view.findViewById(R.id.iv_eat_record);
		ivSport = (ImageView) view.findViewById(R.id.iv_sport_record);
		ivSleep = (ImageView) view.findViewById(R.id.iv_sleep_record);
		ivSugar = (ImageView) view.findViewById(R.id.iv_sugar_record);
		lvSugar = (LinearLayout) view.findViewById(R.id.lv_test_sugar_detail);
		tempView = view.findViewById(R.id.temp_view);
		tvOk = (TextView) view.findViewById(R.id.pop_test_sugar_success_tv_close);
		
		// Makes tempView as tall as DisplayUtil measures lvSugar, and makes the eat, sport and
		// sleep labels as wide as the sugar label, so the four labels share one column width.
		DisplayUtil.setViewHeight(DisplayUtil.measureViewHeight(lvSugar), tempView);
		DisplayUtil.setViewWidth(DisplayUtil.measureViewWidth(tvSugar), tvEat);
		DisplayUtil.setViewWidth(DisplayUtil.measureViewWidth(tvSugar), tvSport);
		DisplayUtil.setViewWidth(DisplayUtil.measureViewWidth(tvSugar), tvSleep);
		final PopupWindow pop = new android.widget.PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		// On older platform versions a PopupWindow reacts to outside touches and the back key only
		// when it has a background, so an empty drawable is set.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		pop.setTouchable(true);
		
		tvOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop != null){
					// Dismisses before calling the listener, so the caller's handler runs with the
					// popup already closed; v is the close view, not the popup.
					pop.dismiss();
					listener.onClick(v);
				}
			}
		});
	}
	@SuppressLint("NewApi")
	public void showTestSuccess(String result,String suggest,OnClickListener listener){
		View view = View.inflate(context, R.layout.pop_test_success_layout, null);
		// Alpha 0x90 black gives the popup a translucent dark backdrop; View.setBackground exists
		// only from API 16, so older versions use setBackgroundDrawable instead.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		if(Build.VERSION.SDK_INT < 16){
			view.setBackgroundDrawable(dw);
		}else{
			view.setBackground(dw);
		}
		tvResult = (TextView) view.findViewById(R.id.pop_test_success_tv_result);
		tvSuggest = (TextView) view.findViewById(R.id.pop_test_success_tv_suggest);
		btnClose = (Button) view.findViewById(R.id.pop_test_success_btn_close);
		
		tvResult.setText(result);
		tvSuggest.setText(suggest);
		final PopupWindow pop = new android.widget.PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		pop.setTouchable(true);
		
		btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop != null){
					pop.dismiss();
					listener.onClick(v);
				}
			}
		});
	}
}
