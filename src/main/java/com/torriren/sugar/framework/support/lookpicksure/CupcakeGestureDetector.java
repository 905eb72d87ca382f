/*
 * Turns a touch stream into drag and fling callbacks on a GestureListener. A down event starts a
 * velocity tracker and records the start point, and moves become drags once they pass the system
 * touch slop. An up event after a drag reports a fling when the tracked speed reaches the minimum
 * fling velocity. Subclasses choose which pointer is read by overriding getActiveX and getActiveY,
 * and setListener must be called before the first move or up event is handled.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements TouchGestureDetector {
    /**
     * Called without a null check on both drag and fling.
     */
    protected GestureListener listener;
    final float minFlingVelocity;
    final float touchSlop;
    float lastX;
    float lastY;
    private VelocityTracker velocityTracker;
    /**
     * True once the pointer has moved at least touchSlop from the down point within the current
     * gesture; reset on each down.
     */
    private boolean isDragging;

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Hook for subclasses that track a particular pointer; here it always reads the first pointer.
     */
    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker = VelocityTracker.obtain();
                if (null != this.velocityTracker) {
                    this.velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                this.lastX = getActiveX(ev);
                this.lastY = getActiveY(ev);
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = getActiveX(ev);
                float y = getActiveY(ev);
                float dx = x - this.lastX;
                float dy = y - this.lastY;

                if (!this.isDragging) {
                    // lastX and lastY are not updated until dragging starts, so small moves add up
                    // against the down point: with a slop of 8, a move to 3,0 gives 3 and no drag,
                    // then a move to 6,8 gives 10 and starts it.
                    this.isDragging = (float) Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }

                if (this.isDragging) {
                    // Each delta is measured from the last reported point, so the first one
                    // includes the movement made while crossing the slop.
                    this.listener.onDrag(dx, dy);

                    this.lastX = x;
                    this.lastY = y;

                    if (null != this.velocityTracker) {
                        this.velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != this.velocityTracker) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (this.isDragging) {
                    if (null != this.velocityTracker) {
                        this.lastX = getActiveX(ev);
                        this.lastY = getActiveY(ev);

                        this.velocityTracker.addMovement(ev);
                        // A unit of 1000 gives velocities in pixels per second, the same unit as
                        // the system minimum fling velocity.
                        this.velocityTracker.computeCurrentVelocity(1000);

                        float vX = this.velocityTracker.getXVelocity();
                        float vY = this.velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity)
                            this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
                    }
                }

                // Released on every up, with or without a fling, so each gesture obtains a fresh
                // tracker at its next down.
                if (null != this.velocityTracker) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
        }
        // Always consumes the event, so the caller keeps receiving the rest of the gesture.
        return true;
    }
}
