/*
 * Answers the update dialog shown by ShowForcedUpdateDialogTask. Choosing update starts
 * UpdateService with the request URL, the bskSugar/ download folder, an apk file name built from
 * the version code, and the version itself. It then closes the popup and rebuilds the title bar.
 * Cancelling only closes the popup and rebuilds the title bar.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.framework.util.FileUtils2;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.service.UpdateService;

class ForcedUpdateDialogCallback implements PopupHelper.UpdateCallback {
	private final ShowForcedUpdateDialogTask task;

	ForcedUpdateDialogCallback(ShowForcedUpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onUpdate() {
		// Without an available SD card nothing happens, so the service is not started and the
		// popup stays open.
		if (FileUtils2.isSdCardAvailable(task.homeActivity.activity)) {
			Bundle bundle = new Bundle();
			bundle.putString("requestUrl", task.requestUrl);
			bundle.putString("savePath", FileUtils2
					.getDownloadDir(task.homeActivity.activity, "bskSugar/"));
			bundle.putString("saveName", "BSKSugar"
					+ task.updateInfo.getVersionCode() + ".apk");
			bundle.putString("version", task.updateInfo.getVersionCode());
			Intent intent = new Intent(task.homeActivity.activity, UpdateService.class);
			intent.putExtras(bundle);
			task.homeActivity.activity.startService(intent);
			task.homeActivity.popupHelper.dismissPopup();
			task.homeActivity.initTitleBar();
		}
	}

	@Override
	public void onUpdateCancel() {
		task.homeActivity.popupHelper.dismissPopup();
		task.homeActivity.initTitleBar();
	}
}
