/*
 * A video view whose measured size fills whatever space the parent offers, rather than the size
 * the base class computes from the video.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AVideoView extends VideoView {

	private Context context ;
	
	public AVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base size is computed and then replaced: getDefaultSize returns the spec size for
		// EXACTLY and AT_MOST, and 100px only when the spec is UNSPECIFIED.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		widthMeasureSpec = getDefaultSize(100, widthMeasureSpec);
		heightMeasureSpec = getDefaultSize(100, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

}
