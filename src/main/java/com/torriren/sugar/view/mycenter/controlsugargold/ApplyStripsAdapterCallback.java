/*
 * Bridges the strips adapter's apply action to the network: each apply submits a test-paper
 * application for the activity's order id, and ApplyStripsSubmitCallback handles the reply.
 */
package com.torriren.sugar.view.mycenter.controlsugargold;

import com.torriren.sugar.adapter.applystrips.ApplyTestStripsAdapter;
import com.torriren.sugar.model.ApiClient;

class ApplyStripsAdapterCallback implements ApplyTestStripsAdapter.ApplyListener {
    final ApplyTestStripsActivity activity;

    ApplyStripsAdapterCallback(ApplyTestStripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        ApiClient.getInstance().applyTestPaper(activity.activity, activity.orderId, new ApplyStripsSubmitCallback(this));
    }
}
