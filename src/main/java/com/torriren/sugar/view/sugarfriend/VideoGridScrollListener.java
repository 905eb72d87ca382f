/*
 * Pauses image loading during a fling and resumes it when idle or touch-scrolling. It shows a
 * floating date label only while flinging, updating it from the item near the top of the grid.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AbsListView;

import com.torriren.sugar.bean.sugarfriend.Video;
import com.torriren.sugar.framework.util.CurrentTime;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * VideoGridScrollListener: 视频网格滚动监听事件，异步加载
 */
class VideoGridScrollListener implements AbsListView.OnScrollListener {

    final SingleVideoSelectorFragment fragment;

    VideoGridScrollListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ImageLoader.getInstance().resume();
        } else {
            ImageLoader.getInstance().pause();
        }

        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.timelineArea.setVisibility(View.GONE);
        } else if (scrollState == SCROLL_STATE_FLING) {
            fragment.timelineArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.timelineArea.getVisibility() == View.VISIBLE) {
            // Reads the item just below the first visible one, clamped to the last index when that
            // passes the end. For example, 10 items with first visible 9 gives 10, clamped to 9.
            int index = firstVisibleItem + 1;
            if (index == view.getAdapter().getCount()) {
                index = view.getAdapter().getCount() - 1;
            }

            Video video = (Video) view.getAdapter().getItem(index);
            // A null item leaves the previous label in place.
            if (video != null)
                fragment.timelineArea.setText(CurrentTime.getDateLabel(video.path));
        }
    }
}
