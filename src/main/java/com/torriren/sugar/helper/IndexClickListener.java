package com.torriren.sugar.helper;

import android.view.View;

class IndexClickListener implements View.OnClickListener{
    private final SugarFriendPublishDialog owner;
    private final int index;
    private final SugarFriendPublishDialog.IndexListener indexListener;

    IndexClickListener(SugarFriendPublishDialog owner, int index, SugarFriendPublishDialog.IndexListener indexListener) {
        this.owner = owner;
        this.index = index;
        this.indexListener = indexListener;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is never forwarded. Any other value, negatives included, reaches the listener.
        if (index != 0) {
            indexListener.onIndex(index);
        }
    }
}
