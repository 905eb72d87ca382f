/*
 * A WebView DownloadListener that opens the link with an ACTION_VIEW intent instead of downloading
 * it; the user agent, disposition, type and length are unused.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the page is handed to the browser.
 */
class RankingDetailDownloadListener implements DownloadListener {
    final SugarFriendRankingDetailActivity activity;

    RankingDetailDownloadListener(SugarFriendRankingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        // That case is caught and shown as a toast, so the page does not crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.showToast("没有可以下载的应用");
        }
    }
}
