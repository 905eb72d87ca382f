/*
 * Shows a bottom popup with up to five wheel pickers, each filled from one list of strings, and
 * reports the chosen positions through SelectPopupListener when the user confirms. Each
 * selectPopup call clears the shared lists, builds a new popup, shows the first `items` wheels and
 * hides the rest. The views list keeps the shown wheels in order, so each reported value lines up
 * with the datas list at the same index. Cancel closes the popup without calling the listener.
 */
package com.torriren.sugar.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SelectYearWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class SelectPopupUtil {

	// 显示中的滚轮控件
	private List<WheelView> views;
	private TextView tvSure, tvCancel;// 确定和返回
	private Context context;
	private LinearLayout llMain;
	/**
	 * Exactly five wheel ids; the loop in selectPopup reads all five.
	 */
	private int ids[];// ids数组
	private List<SelectYearWheelAdapter> adapters;
	/**
	 * The listener receives this same list object, so its contents are cleared by the next
	 * selectPopup call.
	 */
	private List<Integer> values;

	public SelectPopupUtil(Context context) {
		this.context = context;
		adapters = new ArrayList<SelectYearWheelAdapter>();
		views = new ArrayList<WheelView>();
		values = new ArrayList<Integer>();
		ids = new int[] { R.id.pop_select_util_wv1, R.id.pop_select_util_wv2,
				R.id.pop_select_util_wv3, R.id.pop_select_util_wv4,
				R.id.pop_select_util_wv5 };
	}

	public void selectPopup(View v, int items, List<List<String>> datas,
							final SelectPopupListener listener) {
		// Clearing first keeps wheels and values from an earlier popup out of this one.
		views.clear();
		adapters.clear();
		values.clear();
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_select_util_layout, null);
		final PopupWindow popupWindow = new PopupWindow(context);
		
		llMain = (LinearLayout) view.findViewById(R.id.pop_select_util_ll_main);
		tvSure = (TextView) view.findViewById(R.id.pop_select_util_tv_sure);
		tvCancel = (TextView) view.findViewById(R.id.pop_select_util_tv_back);

		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				// Reads each wheel's current index at confirm time, so two shown wheels give a
				// list such as [5, 7].
				for (WheelView wv : views) {
					values.add(wv.getCurrentItem());
				}

				listener.selectPopup(values);
			}
		});

		// With items above 5, only five wheels are shown; with items 0 or less, all are hidden and
		// the listener gets an empty list. datas needs at least one list for each shown wheel.
		for (int i = 0; i < 5; i++) {
			WheelView wv = (WheelView) view.findViewById(ids[i]);
			if (i < items) {
				wv.setVisibility(View.VISIBLE);
				SelectYearWheelAdapter adapter = new SelectYearWheelAdapter(
						context, datas.get(i));
				wv.setWheelBackground(R.color.white);
				wv.setWheelForeground(R.drawable.ic_add_eat_wheel_foreground);
				wv.setViewAdapter(adapter);
				wv.setCyclic(true);
				wv.setVisibleItems(5);
				// Every wheel opens on index 5 of its list.
				wv.setCurrentItem(5);

				adapters.add(adapter);
				views.add(wv);
			} else {
				wv.setVisibility(View.GONE);
			}

		}
		popupWindow.setContentView(view);
		// 设置SelectPicPopupWindow弹出窗体的宽
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		popupWindow.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x90000000);
		popupWindow.setBackgroundDrawable(dw);
		// 从底部滑入的动画
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		llMain.setAnimation(animation);

		// 点击弹出框外部时关闭
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The anchor view only supplies the window; the popup is placed against the bottom edge.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

	}
}
