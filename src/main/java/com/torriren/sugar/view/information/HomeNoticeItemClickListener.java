/*
 * Opens QuestionnaireActivity for a link tapped in a notice, passing the link as the
 * QuestionnaireUrl extra, which that screen extends with the user's cid before loading.
 */
package com.torriren.sugar.view.information;

import android.content.Intent;

import com.torriren.sugar.adapter.information.InformationNoticeAdapter;

class HomeNoticeItemClickListener implements InformationNoticeAdapter.LinkClickListener {

    final HomeNoticeActivity activity;

    HomeNoticeItemClickListener(HomeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClicked(String url) {
        Intent intent = new Intent(activity.activity, QuestionnaireActivity.class);
        intent.putExtra("QuestionnaireUrl", url);
        activity.startActivityThrottled(intent);
    }
}
