/*
 * Click listener that opens RulesWebViewActivity from BuyLotteryActivity with the lottery intro
 * string as the title extra. This is the same launch OrderDetailActivity performs for its btn_what
 * button.
 */
package com.torriren.sugar.view.mycenter.lottery;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.view.mycenter.RulesWebViewActivity;

class RulesLinkClickListener implements View.OnClickListener {
    final BuyLotteryActivity activity;

    RulesLinkClickListener(BuyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent rulesIntent = new Intent(activity.activity, RulesWebViewActivity.class);
        rulesIntent.putExtra("title", activity.getString(R.string.mycenter_integral_lottery_intro));
        activity.startActivityThrottled(rulesIntent);
    }
}
