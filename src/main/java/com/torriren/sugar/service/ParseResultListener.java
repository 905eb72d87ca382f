/*
 * Volley parse callback held against the network status service. On success it calls
 * RecordRepository.saveRecords with the current user id, then sends the user's scores to the
 * server through HealthScoreCalculator using the id and phone from UserPrefs; on error it only
 * logs the Volley message, so nothing is saved or retried.
 */
package com.torriren.sugar.service;

import com.android.volley.VolleyError;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ParseCallback;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.RecordRepository;

class ParseResultListener implements ParseCallback{

	final NetworkStatusService service;
	

	ParseResultListener(NetworkStatusService networkStatusService){
		super();
		service = networkStatusService;
	}

	@Override
	public void onSuccess(String result) {
		RecordRepository.getInstance(service.context).saveRecords(0, 1, service.userInfo.getUserId());
		Logger.error("DownloadService", "上传数据成功了");
		HealthScoreCalculator.getInstance(service.context).sendServerScores(UserPrefs.getInstance(service.context).getUserId(), UserPrefs.getInstance(service.context).getUserPhone());
		Logger.info("---------解析成功(网络)：", "---------->>"+result);
		
	}

	@Override
	public void onError(VolleyError error) {
		Logger.error("---------解析失败(网络)：-------->>", error.getMessage());
		
	}
}
