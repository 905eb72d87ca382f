/*
 * Wraps an inflated layout, without being a View itself, and gives subclasses click routing and
 * lazy access to user preferences. The constructor inflates the layout and calls initView at once,
 * so a subclass's own field initializers have not yet run when initView executes.
 */
package com.torriren.sugar.framework.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.util.PermissionUtils;

/**
 * View基类
 */
public abstract class BaseView implements View.OnClickListener, View.OnTouchListener {
	protected View rootView;
	private UserPrefs dialogHelper;
	private boolean hideKeyboardOnTouch = false;
	public Context context;

	public BaseView(Context context) {
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		rootView = View.inflate(context, getLayoutId(), null);
		initView();
	}

	protected abstract int getLayoutId();

	protected abstract void initView();


	public UserPrefs getDialogHelper() {
		// Fetched on first use and kept for later calls.
		if (null == dialogHelper) {
			dialogHelper = UserPrefs.getInstance(context);
		}
		return dialogHelper;
	}

	public View getRootView() {
		return rootView;
	}


	@Override
	public void onClick(View view) {
		onViewClick(view);
	}

	protected abstract void onViewClick(View v);


	public View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (hideKeyboardOnTouch) {
			PermissionUtils.hideSoftKeyboard(context, rootView.getWindowToken());
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
