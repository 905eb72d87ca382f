/*
 * Routes taps in the video grid. With the camera tile shown, position 0 opens the camera. Every
 * other position, or any position when no camera tile is shown, hands the adapter's Video and the
 * listener's mode to dispatchVideoSelected.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.bean.sugarfriend.Video;

/**
 * VideoItemClickListener: 视频列表点击事件，显示相机时第一项打开相机，其余项回调选中的视频
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final SingleVideoSelectorFragment fragment;
    /**
     * mode is fixed at construction and forwarded unchanged with every selection.
     */
    final int mode;

    VideoItemClickListener(SingleVideoSelectorFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (fragment.videoAdapter.isShowCamera()) {
            if (position == 0) {
                fragment.openCamera();
            } else {
                Video video = (Video) adapterView.getAdapter().getItem(position);
                fragment.dispatchVideoSelected(video, mode);
            }
        } else {
            Video video = (Video) adapterView.getAdapter().getItem(position);
            fragment.dispatchVideoSelected(video, mode);
        }
    }
}
