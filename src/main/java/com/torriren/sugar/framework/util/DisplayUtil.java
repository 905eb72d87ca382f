/*
 * Static helpers for screen metrics, view sizing and density conversion, plus setup for badge
 * views that builds on the dp conversion. Sizes come either from an Activity's window manager or
 * from a context's window service. dpToPx relies on getDensityDpi, which casts its context to
 * Activity, so the badge helpers need an Activity context too.
 */
package com.torriren.sugar.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.torriren.sugar.framework.support.badgeview.BadgeView;

public class DisplayUtil {

	public static int getStatusBarHeight(Activity mActivity) {

		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mScreenWidth = metrics.widthPixels;
		int mScreenHeight = metrics.heightPixels;

		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height while the bar is
		// shown, and that value is what is returned.
		int statusBarHeight = frame.top;

		int contenttop = mActivity.getWindow().findViewById(android.R.id.content).getTop();
		// 状态栏的高度 statusBarHeight
		int statusBarHeight1 = frame.top;

		return statusBarHeight1;

	}

	public static int[] getScreenSize(Activity mActivity) {
		// Holds width then height, in pixels, of the default display.
		int[] screenSize = new int[2];
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenSize[0] = metrics.widthPixels;
		screenSize[1] = metrics.heightPixels;
		return screenSize;
	}

	/**
	 * 获取view在窗口中的坐标
	 * 
	 * @param view
	 * @return
	 */
	public static int[] getLocationOnScreen(View view) {
		final int[] gpsLocation = new int[2];
		// Fills x then y relative to the window that contains the view.
		view.getLocationInWindow(gpsLocation);
		return gpsLocation;
	}

	/**
	 * 設置view的高度
	 * 
	 * @param view
	 */

	public static void setViewHeight(int height, View view) {
		// getLayoutParams is null until the view has layout params, as it does once it is added to
		// a parent, so call this only after that.
		LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * 設置view的宽度
	 * 
	 * @param view
	 */
	public static void setViewWidth(int width, View view) {
		LayoutParams params = view.getLayoutParams();
		params.width = width;
		view.setLayoutParams(params);
	}

	public static int measureViewWidth(View view) {
		// An UNSPECIFIED spec lets the view report its preferred size; measuring overwrites the
		// view's current measured width and height.
		int spec = android.view.View.MeasureSpec.makeMeasureSpec(0,
				android.view.View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredWidth();
	}

	public static int measureViewHeight(View view) {
		int spec = android.view.View.MeasureSpec.makeMeasureSpec(0,
				android.view.View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}
	
	public static float getScaledDensity(Context c){
	    return c.getResources().getDisplayMetrics().scaledDensity;
	}
	
	@SuppressWarnings("deprecation")
	private static Display getDisplay(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
	
	@SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        // A null context yields 0 instead of a lookup.
        if (context == null) {
            return 0;
        }
        return getDisplay(context).getWidth();
    }
	
	@SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getDisplay(context).getHeight();
    }
	
	/**
	 * 获取屏幕密度
	 */
	public static int getDensityDpi(Context ct){
		// The context is cast to Activity, so any other kind of context throws ClassCastException.
		DisplayMetrics metrics = new DisplayMetrics();       
		((Activity)ct).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}
	
	public static int dpToPx(Context ct, float dp) {
        // Scales by densityDpi/160 and adds 0.5 before truncating, which rounds: at 240 dpi, 2.5
        // dp gives 2.5*1.5+0.5=4.25, so 4 px.
        return (int) (dp * (getDensityDpi(ct) / 160f) + 0.5f);
    }
	
	public static float spToPx(Context context , float sp){
	    // scaledDensity includes the user's font scale, and the result is not rounded.
	    return sp * getScaledDensity(context);
	}
	
	public static void setupBadgeSize(Context context, BadgeView view, int width, int height, int offsetX, int offsetY) {
	    view.setBadgePosition(2);
        view.setWidth(dpToPx(context, width));
        view.setHeight(dpToPx(context, height));
        view.setBadgeMargin(dpToPx(context, offsetX), dpToPx(context , offsetY));
        view.show();
    }
    
	public static void setupBadge(Context context, BadgeView view, int width, int height, int num) {
	    view.setBadgePosition(2);
        // Width and height are applied only when both are nonzero; otherwise the current size is
        // kept.
        if (width != 0 && height != 0) {
            view.setWidth(dpToPx(context, width));
            view.setHeight(dpToPx(context, height));
        }
        // Counts below 10, negatives included, get text size 12 and 5 dp side padding; larger
        // counts get text size 10 and tighter padding on all sides.
        if (num < 10) {
            view.setTextSize(12);
            view.setPadding(dpToPx(context, 5), 0, dpToPx(context, 5), 0);
        } else {
            view.setTextSize(10);
            view.setPadding(dpToPx(context, 2.5f), dpToPx(context, 1.5f), dpToPx(context, 2.5f), dpToPx(context, 1.5f));
        }
        view.setGravity(Gravity.CENTER);
        // The count is shown as its decimal string.
        view.setText(num+"");
        view.setBadgeMargin(dpToPx(context, 2), dpToPx(context , 2));
        view.show();
    }
    
}
