package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the old report page is handed to the system browser.
 */
class OldReportDownloadListener implements DownloadListener {

    final RiskResultOldReportActivity activity;

    OldReportDownloadListener(RiskResultOldReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
