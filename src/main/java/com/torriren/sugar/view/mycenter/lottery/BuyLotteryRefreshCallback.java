/*
 * Shake listener that reacts to each detected shake by calling initTitleBar on the
 * BuyLotteryActivity it was built with.
 */
package com.torriren.sugar.view.mycenter.lottery;

import com.torriren.sugar.framework.util.ShakeDetector;

class BuyLotteryRefreshCallback implements ShakeDetector.ShakeListener {
	final BuyLotteryActivity activity;

	BuyLotteryRefreshCallback(BuyLotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.initTitleBar();
	}
}
