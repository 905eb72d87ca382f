/*
 * Adds multi-pointer tracking to CupcakeGestureDetector: it remembers the active pointer id, maps
 * it to that pointer's index in each event, and lets the parent read coordinates from that index.
 * When the active finger lifts while another stays down, tracking moves to a remaining pointer.
 * The last point is also reset, so the next drag delta does not jump.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
public class EclairGestureDetector extends CupcakeGestureDetector {
    /**
     * -1 means no active pointer; the index lookup then uses pointer id 0.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The mask strips the pointer index bits, so secondary-pointer actions match these cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = PointerCompat
                        .getPointerIndex(ev.getAction());
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == this.activePointerId) {
                    // Picks one of the first two pointers: lifting index 0 moves tracking to index
                    // 1, and lifting any other index moves it to index 0.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = ev.getPointerId(newPointerIndex);
                    this.lastX = ev.getX(newPointerIndex);
                    this.lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        int id = this.activePointerId;
        // Recomputed for every event before the parent reads coordinates, because a pointer's
        // index can change between events.
        this.activePointerIndex = ev
                .findPointerIndex(id != -1 ? id : 0);
        return super.onTouchEvent(ev);
    }
}
