/*
 * Tap handling for a PhotoAttacher, as a GestureDetector double-tap listener. A confirmed single
 * tap inside the drawn image goes to the attacher's photo-tap listener as fractions of the image,
 * and any other tap goes to the view-tap listener with raw coordinates. A double tap steps the
 * zoom up through the attacher's minimum, middle and maximum scales around the tap point.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 触摸监听
 */
public class ImageTapListener implements GestureDetector.OnDoubleTapListener {
    private PhotoAttacher attacher;

    public ImageTapListener(PhotoAttacher attacher) {
        this.setAttacher(attacher);
    }

    public void setAttacher(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without an attacher nothing is handled and the tap is not consumed.
        if (this.attacher == null)
            return false;

        ImageView imageView = this.attacher.getImageView();

        if (null != this.attacher.getOnPhotoTapListener()) {
            final RectF displayRect = this.attacher.getDisplayRect();

            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // Fraction of the drawn width: with the rect running from 100 to 500 and a tap
                    // at 300, the result is 0.5.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();

                    this.attacher.getOnPhotoTapListener().onPhotoTap(imageView,
                            xResult, yResult);
                    // Consumed only for a photo tap; the view-tap path below returns false.
                    return true;
                }
            }
        }
        // Reached when there is no photo-tap listener, no display rect, or the tap falls outside
        // the image.
        if (this.attacher.getOnViewTapListener() != null) {
            this.attacher.getOnViewTapListener().onViewTap(imageView,
                    e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (this.attacher == null)
            return false;
        try {
            float scale = this.attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Steps with scales of, say, 1, 1.75 and 3: below 1 goes to 1, 1 goes to 1.75, 1.75 or
            // more goes to 3, and at 3 it stays at 3.
            if (scale < this.attacher.getMinScale()) {
                this.attacher.setScale(this.attacher.getMinScale(), x, y, true);
            } else if (scale >= this.attacher.getMinScale()
                    && scale < this.attacher.getMidScale()) {
                this.attacher.setScale(this.attacher.getMidScale(), x, y, true);
            } else {
                this.attacher.setScale(this.attacher.getMaxScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Logged and swallowed; the double tap still counts as handled.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {

        // Events inside a double tap are left unconsumed.
        return false;
    }
}
