package com.torriren.sugar.view.information;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the news page is handed to the system browser.
 */
class SugarHomeDownloadListener implements DownloadListener {

    final SugarHomeWebActivity activity;

    SugarHomeDownloadListener(SugarHomeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
