/*
 * Highlights the tapped folder in the folder adapter right away. It then posts a
 * FolderSelectRunnable with the same index to run 100 ms later on the current thread's Looper,
 * where the popup is closed and the grid switches folders.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

/**
 * FolderItemClickListener: 点击相册项，取得文件夹
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final SingleVideoSelectorFragment fragment;

    FolderItemClickListener(SingleVideoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        fragment.folderAdapter.setSelectIndex(index);
        new Handler().postDelayed(new FolderSelectRunnable(this, index, adapterView), 100);
    }
}
