/*
 * Builds and shows two full-screen popups inside a PopupWindow that the caller supplies: a take,
 * pick or cancel menu that slides up from the bottom, and a search bar placed at a given distance
 * from the top. Each call inflates a fresh layout and sets up the same popup again. The caller's
 * listener gets every button click, including cancel, so closing the menu popup after a choice is
 * left to that listener. The search field is exposed through a static field so code outside this
 * class can read what was typed.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * 拍照上传popwindow
 */
public class SelectPictureUtil
{
	private View mMenuView;
	private Context context;
	private LinearLayout.LayoutParams lp;
	private LinearLayout llMain;
	private TextView btn_take_photo, btn_pick_photo, btn_cancel, btn_content;
	private TextView btn_search;
	private Button btnSearch;
	private ViewGroup.MarginLayoutParams mp;
	private View mDoctorView;
	/**
	 * Replaced on every showSelectDoctorView call, so it refers to the search field of the most
	 * recently built search popup.
	 */
	public static EditText edtContent;
	private LinearLayout lvSearchBottom;
	
	public SelectPictureUtil(Context context) {
		this.context = context;
	}

	/**
	 * popwindow
	 * 选择拍照或从相册选取
	 */
	
	public void showSelectPictureView(View v, OnClickListener itemsOnClick,
			PopupWindow pw) {
		//装置视图布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the popup's size comes only from the setWidth and
		// setHeight calls that follow.
		mMenuView = inflater.inflate(R.layout.pop_doctor_main_layout, null);
		pw.setContentView(mMenuView);
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.MATCH_PARENT);
		pw.setFocusable(true);
		
		btn_take_photo = (TextView) mMenuView
				.findViewById(R.id.pop_doctor_ll_take);
		btn_pick_photo = (TextView) mMenuView
				.findViewById(R.id.pop_doctor_ll_pick);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.pop_doctor_ll_cancel);
		
		// Both layouts use this id for the panel that is animated or moved; the field is reused by
		// whichever popup was built last.
		llMain = (LinearLayout) mMenuView.findViewById(R.id.activity_personal_center_edit_data_select_pic_lv);
		// 取消按钮
		btn_cancel.setOnClickListener(itemsOnClick);
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x90000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		pw.setBackgroundDrawable(dw);
		
		// 从底部滑入的动画
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// Starts one panel height below its final place (Y from 1.0 to 0.0 of its own height) and
		// slides into place over 500 ms; set before showing so it plays when the panel is first
		// drawn.
		animation.setDuration(500);
		llMain.setAnimation(animation);
		
		// 点击弹出框外部时关闭
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// The anchor view only supplies the window to attach to; the popup is placed against the
		// bottom edge with no offset.
		pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * popwindow
	 * 搜索医生
	 */
	public void showSelectDoctorView(View v, OnClickListener itemsOnClick,
			final PopupWindow pw,int dp) {
		//装置视图布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mDoctorView = inflater.inflate(R.layout.pop_doctor_search_layout, null);
		pw.setContentView(mDoctorView);
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.MATCH_PARENT); 
		pw.setFocusable(true);
		
		llMain = (LinearLayout) mDoctorView.findViewById(
				R.id.activity_personal_center_edit_data_select_pic_lv);
		// dp is applied as a pixel top margin with no conversion.
		mp = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mp.setMargins(0, dp, 0, 0); // 设置距离顶部的距离
		// The margin is copied into LinearLayout params, so for example dp = 100 puts the panel
		// 100 px below the top of the popup.
		lp = new LinearLayout.LayoutParams(mp);
		llMain.setLayoutParams(lp);
		btnSearch=(Button) mDoctorView.findViewById(R.id.popupwindow_doctor_search_btn_search);
		edtContent=(EditText) mDoctorView.findViewById(R.id.popupwindow_doctor_search_edt_content);
		lvSearchBottom=(LinearLayout) mDoctorView.findViewById(R.id.popupwindow_doctor_search_lv_bottom);
		// 设置按钮监听
		btnSearch.setOnClickListener(itemsOnClick);
		// Tapping the area below the search bar is the only built-in way to close this popup,
		// because outside touches are turned off below.
		lvSearchBottom.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x90000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		pw.setBackgroundDrawable(dw);
		
		pw.setFocusable(true);
		pw.setOutsideTouchable(false);
		// Placed at the top-left with no offset; the top margin set above positions the panel, and
		// no slide animation is used here.
		pw.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
	}
}
