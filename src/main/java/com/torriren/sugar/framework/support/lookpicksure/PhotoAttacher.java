/*
 * Drives an ImageView's matrix from touches. What is drawn is baseMatrix, which fits the drawable
 * into the padded view, followed by suppMatrix, which holds the user's zoom and pan. Touches go to
 * a GestureDetector for taps and to a TouchGestureDetector that calls back onDrag, onFling and
 * onScale. Every change to suppMatrix goes through checkAndDisplayMatrix, which clamps it, records
 * the horizontal edge reached and pushes the combined matrix to the view. Animated zooms and
 * flings are Runnables reposted on the view until they finish. The base fit is redone by update()
 * and whenever a layout reports a new view size.
 */
package com.torriren.sugar.framework.support.lookpicksure;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给ImageView加上双指缩放、拖动、快速滑动和双击缩放；图片先按居中适配显示，用户的缩放与平移叠加在上面。
 * 图片在边缘或未放大时，横向拖动交给父控件（ViewPager翻页）。
 */
public class PhotoAttacher implements View.OnTouchListener, GestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * scrollEdge values: BOTH when the image is no wider than the view, LEFT or RIGHT when that
     * edge touches the view's side, NONE when both edges are outside the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;
    /**
     * Length of the double-tap zoom animation, in ms.
     */
    private static final long ZOOM_DURATION = 200;

    private final float minScale = 1.0f;
    private final float midScale = 1.75f;
    /**
     * onScale checks the scale before each step, so a single step that starts below this can go
     * past it. For example, 2.9 × 1.1 = 3.19.
     */
    private final float maxScale = 3.0f;

    private final ImageView imageView;
    private final TouchGestureDetector dragDetector;
    private final GestureDetector tapDetector;
    /**
     * Fits the drawable into the view; the user's zoom and pan live in suppMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused on every call: getDrawMatrix overwrites it, so callers must not keep it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Shared result of getDisplayRect. The next call overwrites it, so copy it before calling
     * again.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    /**
     * The running fling, if any, so that a new ACTION_DOWN can stop it.
     */
    private FlingRunnable currentFling;
    private int scrollEdge = EDGE_BOTH;
    /**
     * Both start at 0, so the first layout that gives the view a size triggers a fit.
     */
    private int lastWidth, lastHeight;

    public PhotoAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Replaces any touch listener the ImageView already had.
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(PhotoAttacher.this);
                // Removing before adding keeps the listener registered exactly once on the
                // observer the attached view now uses.
                observer.addOnGlobalLayoutListener(PhotoAttacher.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(PhotoAttacher.this);
            }
        });
        dragDetector = GestureDetectorFactory.create(imageView.getContext(), this);
        // The plain listener does nothing; only the double-tap listener set next acts on taps.
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener());
        tapDetector.setOnDoubleTapListener(new ImageTapListener(this));
        // The view may have no size yet. Then the base matrix stays identity until onGlobalLayout
        // sees a size.
        update();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * The user's zoom on top of the fitted image; 1 is the fitted size.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Measures the length of the matrix's first column, so for a pure zoom of 2 this is
        // sqrt(2² + 0²) = 2.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Zooms to scale about the focal point (view coordinates), animated or at once.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            // Animates from the current scale to the target over the next frames.
            imageView.post(new ZoomRunnable(getScale(), scale, focalX, focalY));
        } else {
            // setScale replaces the whole supp matrix, so any pan is dropped; the bounds check
            // then re-centres or clamps it.
            suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * The drawable's bounds on screen after zoom and pan, or null without a drawable.
     */
    public RectF getDisplayRect() {
        // The bounds are clamped first, so the rectangle returned reflects the adjusted position.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    /**
     * Fits the current drawable again and drops the user's zoom; called after a new image is set.
     */
    public void update() {
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix(imageView.getDrawable());
        // Drops the user's zoom and pan, so a new image starts at the fitted size.
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public void onGlobalLayout() {
        // The view gets its size after the attacher is made, so the fit is redone on a size change.
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            updateBaseMatrix(imageView.getDrawable());
            checkAndDisplayMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning false without a drawable lets the touch pass on to other handlers.
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        // Masking removes the pointer-index bits, so the cases match whichever finger produced the
        // event.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keep the pager out until the drag shows an edge is reached.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops a running fling at its current position.
                cancelFling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zoomed out below the fit: spring back to it.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        // Springs back to the fitted scale about the centre of the image as it is
                        // currently drawn.
                        v.post(new ZoomRunnable(getScale(), minScale, rect.centerX(), rect.centerY()));
                    }
                }
                break;
        }
        // Both detectors see every event, and returning true claims the whole gesture for this
        // view.
        tapDetector.onTouchEvent(ev);
        dragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Pan from a pinch's focus movement is ignored, so the pinch only zooms.
        if (dragDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        // Clamped before the edge test below, so scrollEdge describes the position after clamping.
        checkAndDisplayMatrix();

        // At an edge, a drag further out goes to the parent, which turns the page.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            // At the left edge, a move of at least 1 px to the right is released to the parent,
            // and likewise leftwards at the right edge. Smaller moves keep the parent out.
            if (scrollEdge == EDGE_BOTH
                    || (scrollEdge == EDGE_LEFT && dx >= 1f)
                    || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        currentFling = new FlingRunnable();
        // The fling runs in padded view size, with velocities truncated to whole pixels per
        // second.
        currentFling.fling(getViewWidth(), getViewHeight(), (int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming out is always allowed; zooming in only while the scale is below maxScale.
        if (getScale() < maxScale || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the supp matrix after the fit, so zoom focal points and pans are in
        // view coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Starts from the drawable's intrinsic size and maps it onto the screen through the given
        // matrix.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres an image smaller than the view and keeps a larger one from leaving a gap at an edge.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

        int viewHeight = getViewHeight();
        if (height <= viewHeight) {
            // A shorter image is centred. Height 600 in a 1000-tall view with top 100 gives (1000
            // - 600) / 2 - 100 = 100, moving the top to 200.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A taller image with a gap above is moved up until its top meets the view's top. For
            // example, top 50 gives -50.
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getViewWidth();
        if (width <= viewWidth) {
            // A narrow image is centred the same way, and a drag may turn the page in either
            // direction.
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else if (rect.left == 0) {
            scrollEdge = EDGE_LEFT;
        } else if (rect.right == viewWidth) {
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        // Only the supp matrix is corrected. Callers rebuild the draw matrix afterwards.
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Fits the drawable into the view, keeping its aspect ratio, centred.
     */
    private void updateBaseMatrix(Drawable d) {
        baseMatrix.reset();
        // If the drawable or the view has no size, the base matrix stays identity and the image
        // draws at intrinsic size until a later layout.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getViewWidth() <= 0 || getViewHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF target = new RectF(0, 0, getViewWidth(), getViewHeight());
        // Keeps the aspect ratio. For example, a 2000×1000 drawable in a 1000×1000 view scales by
        // 0.5 to 1000×500 and sits 250 px down.
        baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
    }

    private int getViewWidth() {
        // Padding is excluded, so fitting and clamping use the content area only.
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * 点击图片，x、y为点在图片上的比例（0到1）
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * 点击图片以外的地方，x、y为view里的坐标
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Steps the zoom from one scale to another over ZOOM_DURATION.
     */
    private class ZoomRunnable implements Runnable {
        private final float fromScale, toScale, focalX, focalY;
        /**
         * Time counts from when the runnable is built, which is just before it is posted.
         */
        private final long startTime = System.currentTimeMillis();

        ZoomRunnable(float fromScale, float toScale, float focalX, float focalY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focalX = focalX;
            this.focalY = focalY;
        }

        @Override
        public void run() {
            // The fraction of the animation done, capped at 1. For example, 100 ms into 200 ms
            // gives 0.5.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            // Linear interpolation. From 1 to 3 at t = 0.5 gives 2.
            float scale = fromScale + t * (toScale - fromScale);
            // Applies the ratio of the target to the current scale, e.g. current 1.6 and target 2
            // gives 1.25. It goes through onScale, so the maxScale check still applies.
            onScale(scale / getScale(), focalX, focalY);
            if (t < 1f) {
                // Runs again on the next animation frame until t reaches 1.
                imageView.postOnAnimation(this);
            }
        }
    }

    /**
     * Moves the zoomed image by the scroller's steps after a fling.
     */
    private class FlingRunnable implements Runnable {
        /**
         * Each fling gets its own scroller, picked by platform level.
         */
        private final FlingScroller scroller = FlingScroller.getScroller(imageView.getContext());
        private int currentX, currentY;

        void cancel() {
            scroller.forceFinished(true);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            // Scroll positions are the negative of the image's offset. An image shifted 300 px
            // left starts at x = 300.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = 0, maxX = 0, minY = 0, maxY = 0;
            // Only an axis larger than the view can move.
            if (viewWidth < rect.width()) {
                // The range runs from 0 to the overhang. An image 3000 wide in a 1000-wide view
                // can scroll from 0 to 2000.
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // An axis that fits in the view is pinned at its start position, so the fling
                // cannot move it.
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // A cancelled or finished scroller ends the chain of reposts.
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The image moves opposite to the scroll position. Going from 300 to 350 shifts
                // the image 50 px left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Posts the next step for the next animation frame.
                imageView.postOnAnimation(this);
            }
        }
    }
}
