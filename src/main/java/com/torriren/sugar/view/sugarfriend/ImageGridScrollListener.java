/*
 * Reacts to scrolling of the image grid. Image loading is paused during a fling and resumed in
 * every other state. A timeline label is shown while flinging and hidden when scrolling stops.
 * While the label is visible, each scroll event updates its text from the image just after the
 * first visible cell.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AbsListView;

import com.torriren.sugar.bean.sugarfriend.Image;
import com.torriren.sugar.framework.util.CurrentTime;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageGridScrollListener implements AbsListView.OnScrollListener {

    final MultiImageSelectorFragment fragment;

    ImageGridScrollListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_FLING) {
            ImageLoader.getInstance().resume();
        } else {
            ImageLoader.getInstance().pause();
        }

        // SCROLL_STATE_TOUCH_SCROLL changes neither branch, so the label keeps whatever visibility
        // it had.
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.timelineArea.setVisibility(View.GONE);
        } else if (scrollState == SCROLL_STATE_FLING) {
            fragment.timelineArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (fragment.timelineArea.getVisibility() == View.VISIBLE) {
            // This picks the cell after the first visible one, clamped to the last item. For
            // example, with 10 items, first 3 gives 4, and first 9 gives 9 instead of 10.
            int index = firstVisibleItem + 1 == view.getAdapter().getCount() ?
                    view.getAdapter().getCount() - 1 : firstVisibleItem + 1;
            Image image = (Image) view.getAdapter().getItem(index);
            if (image != null) {
                fragment.timelineArea.setText(CurrentTime.format(image.path));
            }
        }
    }
}
