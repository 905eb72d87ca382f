/*
 * ScrollView whose measured height is capped at one third of the screen height, while the width
 * spec passes through unchanged; the context from any constructor is kept so onMeasure can reach
 * the window manager.
 */
package com.torriren.sugar.view.otherview.shopping;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class MyMaxHeightScrollView extends ScrollView {
	private Context context;

	public MyMaxHeightScrollView(Context context) {
		super(context);
		setContext(context);
	}

	public MyMaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public MyMaxHeightScrollView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	// ScrollView的父容器创建该视图需要测量的宽度size + 相应的测量模式mode,这2个值被存在widthMeasureSpec参数中
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If the context is not an Activity or the display lookup throws, the trace is printed and
		// the parent's height spec is used unchanged, so no cap applies.
		try {
			// 计算出手机屏幕的分辨率
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// 将此ScrollView的最大高度设置为手机屏幕的1/3
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(dm.heightPixels / 3,
					MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 执行父类的测量,达到重定义自身的目的
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
