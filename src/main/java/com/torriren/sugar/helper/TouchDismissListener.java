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

	TouchDismissListener(PopupHelper popupHelper,
						 View contentView) {
		owner = popupHelper;
		this.contentView = contentView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Read on every touch, so it follows the panel's current layout position.
		int panelTop = contentView.findViewById(R.id.pop_select_cancalorder_ll_main)
				.getTop();
		int touchY = (int) event.getY();
		// The popup closes only on release, and only when the release is above the panel's top
		// edge.
		if (event.getAction() == MotionEvent.ACTION_UP && touchY < panelTop) {
			owner.dismissPopup();
		}
		// Always consumes the touch, including touches that do not dismiss.
		return true;
	}
}
