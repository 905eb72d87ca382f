/*
 * Applies a folder choice 100 ms after the tap. Position 0 means all images. For that case it
 * restarts loader 0, so ImageLoaderCallbacks refills the grid and reapplies the selections, and
 * the camera cell follows fragment.showCamera. Any other position fills the grid straight from
 * that Folder's image list and always hides the camera cell. Both paths scroll the grid back to
 * the top.
 */
package com.torriren.sugar.view.sugarfriend;

import android.widget.AdapterView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.Folder;

class FolderSelectRunnable2 implements Runnable {
    final FolderItemClickListener2 outer;
    final int position;
    final AdapterView view;

    FolderSelectRunnable2(FolderItemClickListener2 outer, int position, AdapterView view) {
        this.outer = outer;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        outer.fragment.folderPopup.dismiss();

        if (position == 0) {
            // Restarting loader 0 queries every image again. Because loadingFinished is already
            // true by then, the folder list is not rebuilt.
            outer.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, outer.fragment.loaderCallbacks);
            outer.fragment.categoryButton.setText(R.string.folder_all);
            if (outer.fragment.showCamera) {
                outer.fragment.imageAdapter.setShowCamera(true);
            } else {
                outer.fragment.imageAdapter.setShowCamera(false);
            }
        } else {
            // The row is read from the popup's own adapter. A null folder leaves the grid contents
            // as they were, but the camera cell is still turned off below.
            Folder folder = (Folder) view.getAdapter().getItem(position);
            if (null != folder) {
                outer.fragment.imageAdapter.setData(folder.images);
                outer.fragment.categoryButton.setText(folder.name);
                // 设定默认选择
                if (outer.fragment.selectedPaths != null && outer.fragment.selectedPaths.size() > 0) {
                    outer.fragment.imageAdapter.setDefaultSelected(outer.fragment.selectedPaths);
                }
            }
            // In a single folder the camera cell is never shown, so grid index 0 is a real image
            // there.
            outer.fragment.imageAdapter.setShowCamera(false);
        }

        // 滑动到最初始位置
        outer.fragment.gridView.smoothScrollToPosition(0);
    }
}
