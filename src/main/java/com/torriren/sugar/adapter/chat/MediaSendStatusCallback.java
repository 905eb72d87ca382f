package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.hyphenate.EMCallBack;

/**
 * Upload of an image or video message: the percentage goes to the row's content text; the
 * progress views are hidden at the end, and a failure shows the status icon.
 */
class MediaSendStatusCallback implements EMCallBack {
    final ChatMessageAdapter2 adapter;
    final ChatMessageAdapter2.ViewHolder holder;

    MediaSendStatusCallback(ChatMessageAdapter2 adapter, ChatMessageAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.content.setText(progress + "%");
            }
        });
    }
}
