/*
 * Turns a drag over the call button into a confirm-to-call dialog. The first ACTION_MOVE saves its
 * coordinates in the activity's alpha and originalAlpha fields as an anchor, sets popupShown and
 * paints the button pressed. ACTION_UP shows the dialog only if popupShown was set, and
 * initTitleBar runs on up, on cancel, or when the drag leaves the area. ACTION_DOWN does nothing,
 * so a tap with no move never opens the dialog.
 */
package com.torriren.sugar.view.shopping;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.Logger;

class CallButtonTouchListener implements View.OnTouchListener {

    final ShoppingOrderDetailActivity activity;

    CallButtonTouchListener(ShoppingOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                Logger.error("移动", event.getX() + "," + event.getY());
                // When both anchor fields are 0, no anchor has been recorded yet. A move at
                // exactly (0,0) stores 0 again, so the next move records the anchor instead.
                if (activity.alpha == 0 && activity.originalAlpha == 0) {
                    activity.popupShown = true;
                    activity.alpha = event.getX();
                    activity.originalAlpha = event.getY();
                    TextView textView = (TextView) activity.findViewById(R.id.tv_call);
                    textView.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.findViewById(R.id.layout_call).setBackgroundResource(R.drawable.bg_shape_gray_line_press);
                }
                // Leaving the pressed area by more than the view's size cancels the press
                if (activity.popupShown) {
                    // Example: with a 200-pixel-wide view and an anchor at x=50, a move to x=251
                    // is 201 away, which is more than 200, so initTitleBar runs.
                    if (Math.abs(event.getX() - activity.alpha) > v.getWidth() ||
                            Math.abs(event.getY() - activity.originalAlpha) > v.getHeight()) {
                        activity.initTitleBar();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (activity.popupShown) {
                    activity.dialogHelper.showDialog(activity.getString(R.string.shopping_order_tip_call), activity.getString(R.string.ensure), activity.getString(R.string.cancel), new CallPhoneConfirmListener(this));
                }
                activity.initTitleBar();
                break;

            case MotionEvent.ACTION_CANCEL:
                activity.initTitleBar();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so this view keeps getting the move and up events
        // of the same gesture.
        return true;
    }
}
