package com.torriren.sugar.view.information;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the questionnaire page is handed to the system browser.
 */
class QuestionnaireDownloadListener implements DownloadListener {

    final QuestionnaireActivity activity;

    QuestionnaireDownloadListener(QuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
