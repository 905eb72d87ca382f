/*
 * Runnable that shows the update dialog over the home activity's decor view with the payload's
 * content, URL and update flag. It keeps the payload and request URL for
 * ForcedUpdateDialogCallback to start the download.
 */
package com.torriren.sugar;

import com.torriren.sugar.bean.mycenter.SetCheckUpdate;

class ShowForcedUpdateDialogTask implements Runnable {
	final BSKSugarHomeActivity homeActivity;
	final SetCheckUpdate updateInfo;
	final String requestUrl;

	ShowForcedUpdateDialogTask(BSKSugarHomeActivity homeActivity, SetCheckUpdate updateInfo, String requestUrl) {
		this.homeActivity = homeActivity;
		this.updateInfo = updateInfo;
		this.requestUrl = requestUrl;
	}

	@Override
	public void run() {
		homeActivity.popupHelper.showUpdateDialog(homeActivity.getWindow()
						.getDecorView(), updateInfo.getContent(),
				updateInfo.getUrl(), updateInfo.getIsUpdate(),
				new ForcedUpdateDialogCallback(this));
	}
}
