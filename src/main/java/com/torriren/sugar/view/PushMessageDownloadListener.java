package com.torriren.sugar.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in a push message page is handed to the system browser.
 */
class PushMessageDownloadListener implements DownloadListener {

    final PushMessageActivity activity;

    PushMessageDownloadListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
