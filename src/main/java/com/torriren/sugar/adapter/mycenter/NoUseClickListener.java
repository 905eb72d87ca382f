/*
 * Handler for the first row's button in the red packet list; on click it tells the adapter's
 * listener, if one is set, that no packet is to be used.
 */
package com.torriren.sugar.adapter.mycenter;

import android.view.View;

class NoUseClickListener implements View.OnClickListener {
    final RedPacketAdapter adapter;

    NoUseClickListener(RedPacketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onNoUseClicked();
        }
    }
}
