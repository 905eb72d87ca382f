/*
 * Opens and closes the folder list popup when the folder button is tapped. The popup is built
 * lazily on the first tap. Each time it opens, the list jumps to the folder the adapter reports as
 * selected.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * 文件夹点击
 */
class FolderButtonClickListener implements View.OnClickListener {

    final MultiImageSelectorFragment fragment;

    FolderButtonClickListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is created only once. The two fragment fields passed here are the values that
        // GridWidthLayoutListener stores after the first layout.
        if (fragment.folderPopup == null) {
            fragment.showFolderPopup(fragment.firstVisibleItem, fragment.visibleItemCount);
        }

        if (fragment.folderPopup.isShowing()) {
            fragment.folderPopup.dismiss();
        } else {
            fragment.folderPopup.show();
            int index = fragment.folderAdapter.getSelectIndex();
            // Backs up one row so the list starts just above the selected folder. For example,
            // selected index 3 gives setSelection(2), while index 0 stays 0.
            index = index == 0 ? index : index - 1;
            fragment.folderPopup.getListView().setSelection(index);
        }
    }
}
