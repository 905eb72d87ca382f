/*
 * A list view that can be dragged beyond its first or last item and slides back when released.
 * onOverScrolled sets the over-scroll flag, HoldScrollListener clears it on each normal scroll,
 * and handleTouch then shifts the whole list by half of each finger movement through layout. On
 * release, resetPosition animates back to the saved bounds, and HoldAnimationListener restores the
 * layout and sets idle again.
 */
package com.torriren.sugar.framework.support.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class HoldListView extends ListView {

	public HoldListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initScrollListener();
	}

	public HoldListView(Context context) {
		super(context);

		initScrollListener();
	}

	private void initScrollListener() {
		this.setOnScrollListener(new HoldScrollListener(this));
	}

	/**
	 * Empty unless the list is currently dragged away from its layout position.
	 */
	Rect originalBounds = new Rect();
	boolean idle = true;
	private float lastTouchY;
	boolean overScrolled = false;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		// The base implementation is not called; the method only records that the list hit its
		// edge.
		overScrolled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return super.onTouchEvent(ev);
	}

	public void handleTouch(MotionEvent ev) {
		if (!idle) {
			return;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A zero last position is treated as "no DOWN seen", so the first move becomes the
			// starting point instead of producing a jump.
			if (lastTouchY == 0) {
				lastTouchY = ev.getY();
			}
			float currentY = ev.getY();
			// A positive delta means the finger moved up; for example, from y=100 to y=120 the
			// delta is -20.
			int deltaY = (int) (lastTouchY - currentY);
			lastTouchY = currentY;
			if (canHold(deltaY)) {
				if (originalBounds.isEmpty()) {
					originalBounds.set(getLeft(), getTop(), getRight(),
							getBottom());
				}
				// The list moves by half the finger distance, for a resistance effect; with delta
				// -20 the top and bottom shift down by 10.
				layout(getLeft(), getTop() - deltaY / 2, getRight(), getBottom() - deltaY / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The position is reset so the next gesture does not measure its first movement from
			// this one.
			lastTouchY = 0;
			if (hasOffset()) {
				resetPosition();
			}

			break;
		}
	}

	public void resetPosition() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				originalBounds.top - getTop());
		anim.setDuration(200);
		anim.setAnimationListener(new HoldAnimationListener(this));
		startAnimation(anim);
	}

	/**
	 * Empty override, so the base class's scroll-change handling does not run for this list.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	}

	public boolean hasOffset() {
		return !originalBounds.isEmpty();
	}

	public boolean canHold(float deltaY) {
		// A hold is allowed only after an over-scroll: pulling up when the last item is visible,
		// or pulling down when the first item is visible.
		if (overScrolled && getChildCount() > 0) {
			if (getLastVisiblePosition() == getCount() - 1 && deltaY > 0) {
				return true;
			} else if (getFirstVisiblePosition() == 0 && deltaY < 0) {
				return true;
			}
		}
		return false;
	}

}
