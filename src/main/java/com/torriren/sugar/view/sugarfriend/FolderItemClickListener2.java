/*
 * Handles a tap on a folder in the popup list. It marks the tapped row as selected in the folder
 * adapter at once, then applies the switch 100 ms later through FolderSelectRunnable2.
 */
package com.torriren.sugar.view.sugarfriend;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

/**
 * 文件夹切换
 */
class FolderItemClickListener2 implements AdapterView.OnItemClickListener {

    final MultiImageSelectorFragment fragment;

    FolderItemClickListener2(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The highlight changes right away, even though the popup stays open until the delayed
        // runnable dismisses it.
        fragment.folderAdapter.setSelectedIndex(position);

        // The no-argument Handler posts to the Looper of the thread handling the click, so the
        // runnable runs on that same thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new FolderSelectRunnable2(this, position, parent), 100);
    }
}
