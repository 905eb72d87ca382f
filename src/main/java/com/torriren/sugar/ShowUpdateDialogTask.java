/*
 * Runnable that shows the update dialog with the same arguments as ShowForcedUpdateDialogTask,
 * answered by UpdateDialogCallback. That callback reads these fields when it builds the download
 * request.
 */
package com.torriren.sugar;

import com.torriren.sugar.bean.mycenter.SetCheckUpdate;

/**
 * 显示更新对话框任务
 */
class ShowUpdateDialogTask implements Runnable {
	final BSKSugarHomeActivity homeActivity;
	final SetCheckUpdate updateInfo;
	final String requestUrl;

	ShowUpdateDialogTask(BSKSugarHomeActivity homeActivity, SetCheckUpdate updateInfo, String requestUrl) {
		this.homeActivity = homeActivity;
		this.updateInfo = updateInfo;
		this.requestUrl = requestUrl;
	}

	@Override
	public void run() {
		homeActivity.popupHelper.showUpdateDialog(homeActivity.getWindow()
						.getDecorView(), updateInfo.getContent(),
				updateInfo.getUrl(), updateInfo.getIsUpdate(),
				new UpdateDialogCallback(this));
	}
}
