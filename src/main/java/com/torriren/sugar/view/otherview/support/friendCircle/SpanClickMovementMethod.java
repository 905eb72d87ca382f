/*
 * A LinkMovementMethod for TextViews that fires a ClickableSpan only on a quick tap. A down on a
 * span records the time, and an up on a span within 500 ms calls the span's onClick. Touches over
 * a span are consumed; touches elsewhere clear the selection and go to LinkMovementMethod.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanClickMovementMethod extends LinkMovementMethod {

    /**
     * Maximum time in ms between down and up for the pair to count as a click.
     */
    private final long clickTimeout = 500;
    private long lastDownTime = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point into text layout coordinates by removing padding and adding
            // scroll, so the offset found is the character under the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            if (link.length != 0) {
                // For example, a down at t and an up at t+300 ms clicks, while an up at t+700 ms
                // does nothing. Only the first span found at the offset is clicked.
                if (action == MotionEvent.ACTION_UP && (
                        (System.currentTimeMillis() - lastDownTime) <
                                clickTimeout))
                    link[0].onClick(widget);
                else if (action == MotionEvent.ACTION_DOWN)
                    lastDownTime = System.currentTimeMillis();

                // Returning true for any touch over a span keeps the base class from handling it
                // as well.
                return true;
            } else
                Selection.removeSelection(buffer);
        }
        // Other actions, such as moves and cancels, and taps outside spans are left to
        // LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
