package com.torriren.sugar.helper;

import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.R;

/**
 * 触摸主面板上方区域时关闭弹窗
 */
class TouchDismissListener implements View.OnTouchListener {

	/**
	 * Holds the dialog and the content view so the main panel's top can be read at touch time.
	 */
	final PopupHelper owner;
	final View contentView;

	TouchDismissListener(PopupHelper sugarfriendpublishdialog,
						 View view) {
		owner = sugarfriendpublishdialog;
		contentView = view;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Read on every touch, so it follows the panel's current layout position.
		int i = contentView.findViewById(R.id.pop_select_cancalorder_ll_main)
				.getTop();
		int j = (int) motionevent.getY();
		// Action 1 is ACTION_UP: the popup closes only on release, and only when the release is
		// above the panel's top edge.
		if (motionevent.getAction() == 1 && j < i) {
			owner.dismissPopup();
		}
		// Always consumes the touch, including touches that do not dismiss.
		return true;
	}
}
