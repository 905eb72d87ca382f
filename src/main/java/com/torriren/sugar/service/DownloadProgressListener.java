/*
 * Turns downloaded and total sizes into a truncated whole percentage (512 of 2048 gives 25) and
 * stores it in service.progress, which NotificationUpdateTask reads on each tick.
 */
package com.torriren.sugar.service;

class DownloadProgressListener implements FileDownloader.ProgressListener{
	final UpdateService service;

	DownloadProgressListener(UpdateService updateService){
		super();
        service = updateService;
	}

	@Override
	public void onProgress(int downloadedSize, int fileSize){
		int i = (int) (((double) downloadedSize / (double) fileSize) * 100D);
		service.progress = i;
	}
}
