/*
 * Hides the row's progress bar when a voice download ends, whether it succeeded or failed. Both
 * changes are posted with runOnUiThread because they touch views. Success also redraws the list;
 * an error does not. INVISIBLE keeps the bar's space in the layout, so the row does not shift.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.hyphenate.EMCallBack;

/**
 * Download of a received voice message: the progress bar goes away when it ends either way.
 */
class VoiceStatusCallback implements EMCallBack {
    final ChatMessageAdapter2 adapter;
    final ChatMessageAdapter2.ViewHolder holder;

    VoiceStatusCallback(ChatMessageAdapter2 adapter, ChatMessageAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
