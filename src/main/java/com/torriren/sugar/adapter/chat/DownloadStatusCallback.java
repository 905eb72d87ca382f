/*
 * Reports the download of a received message's media into its row. All three methods post their
 * work to the activity's main thread, so the SDK may call them from any thread. Progress and
 * failure touch only the held row, while success also redraws the whole list.
 */
package com.torriren.sugar.adapter.chat;

import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Download of a received image or video: the percentage shows in the row until it is done, then
 * the list is redrawn with the thumbnail.
 */
class DownloadStatusCallback implements EMCallBack {
    final ChatMessageAdapter2 adapter;
    final EMMessage message;
    final ChatMessageAdapter2.ViewHolder holder;

    DownloadStatusCallback(ChatMessageAdapter2 adapter, EMMessage message, ChatMessageAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // Hides this row's progress views, and the redraw then lets getView show the finished
        // media.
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
        // Failure only hides the progress views; the list is not redrawn, so the row keeps what it
        // showed before.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                // The content text doubles as the percentage label, so a progress of 42 shows as
                // 42%.
                holder.content.setText(progress + "%");
            }
        });
    }
}
