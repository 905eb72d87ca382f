/*
 * Applies a folder chosen in the popup after the click delay. It closes the popup, then either
 * reloads all videos or shows one folder's videos in the grid. It also updates the category
 * button's label and scrolls the grid to the top.
 */
package com.torriren.sugar.view.sugarfriend;

import android.widget.AdapterView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Folder4Video;

/**
 * FolderSelectRunnable: 选择某个文件夹Runnable
 */
class FolderSelectRunnable implements Runnable {

    final FolderItemClickListener parent;
    final int position;
    final AdapterView parentView;

    FolderSelectRunnable(FolderItemClickListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.parentView = view;
    }

    @Override
    public void run() {
        parent.fragment.folderPopup.dismiss();
        // Position 0 is the all-videos entry. Restarting loader 0 reruns the full query, and the
        // camera tile follows fragment.showCamera.
        if (position == 0) {
            parent.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null,
                    parent.fragment.loaderCallbacks);
            parent.fragment.categoryButton.setText(R.string.folder_all_video);
            if (parent.fragment.showCamera) {
                parent.fragment.videoAdapter.setShowCamera(true);
            } else {
                parent.fragment.videoAdapter.setShowCamera(false);
            }
        } else {
            // Other positions use the folder's cached images list instead of querying again. They
            // reapply earlier selections and always hide the camera tile.
            Folder4Video folder = (Folder4Video) parentView.getAdapter().getItem(position);
            if (null != folder) {
                parent.fragment.videoAdapter.setData(folder.images);
                parent.fragment.categoryButton.setText(folder.name);
                if (null != parent.fragment.selectedPaths && parent.fragment.selectedPaths.size() > 0) {
                    parent.fragment.videoAdapter.setDefaultSelected(parent.fragment.selectedPaths);
                }
            }
            parent.fragment.videoAdapter.setShowCamera(false);
        }
        // scroll to top
        parent.fragment.gridView.smoothScrollToPosition(0);

    }
}
