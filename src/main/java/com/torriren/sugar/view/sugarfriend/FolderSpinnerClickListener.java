/*
 * Toggles the folder popup from the category button. On first use it creates the popup from the
 * pendingCount and lastCount sizes that VideoGridLayoutListener stored.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

/**
 * FolderSpinnerClickListener: 相册下拉选项点击事件，弹出相册选项列表
 */
class FolderSpinnerClickListener implements View.OnClickListener {

    final SingleVideoSelectorFragment fragment;

    FolderSpinnerClickListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.folderPopup == null) {
            fragment.showFolderPopup(fragment.pendingCount, fragment.lastCount);
        }
        if (fragment.folderPopup.isShowing()) {
            fragment.folderPopup.dismiss();
        } else {
            fragment.folderPopup.show();
            int index = fragment.folderAdapter.getSelectIndex();
            // When opening, a selected index above 0 is scrolled to one row earlier, e.g.
            // selection 3 sets list selection 2; 0 stays 0.
            if (index != 0) {
                index = index - 1;
            }
            fragment.folderPopup.getListView().setSelection(index);
        }
    }
}
