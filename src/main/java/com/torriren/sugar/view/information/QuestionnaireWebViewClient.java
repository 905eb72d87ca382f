/*
 * Ties WebView page events to the questionnaire screen's loading overlay and error view, and
 * closes the screen when navigation targets the news site's root address.
 */
package com.torriren.sugar.view.information;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QuestionnaireWebViewClient extends WebViewClient {

    final QuestionnaireActivity activity;

    QuestionnaireWebViewClient(QuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("", url);
        if ("http://www.newsportal.example/".equals(url)) {
            activity.finishWithAnimation();
        }
        // Returning the superclass value lets the WebView load the URL itself, even after
        // finishWithAnimation has been called.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.hideLoading();
        System.out.println("加载失败了");
        // The loading overlay is hidden before the error view is shown, so a failed load does not
        // leave the spinner running over it.
        activity.showNetError();
    }
}
