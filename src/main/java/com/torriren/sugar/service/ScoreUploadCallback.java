/*
 * Receives the result of uploading a list of health scores. Only when the server returns code 1
 * does it mark exactly those scores as uploaded for the cid; on any other code, or if no response
 * arrives, their stored state is left unchanged.
 */
package com.torriren.sugar.service;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.model.database.HealthScoreDao;

import java.util.List;

class ScoreUploadCallback implements ResponseCallback<NoDataBean> {

    final HealthScoreIntentService service;
    final int cid;
    final List scores;

    ScoreUploadCallback(HealthScoreIntentService service, int cid, List scores) {
        this.service = service;
        this.cid = cid;
        this.scores = scores;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(ResponseWrapper<NoDataBean> response) {
        if (response.result.code != 1) {
            return;
        }
        HealthScoreDao.getInstance(service).markUploaded(cid, scores);
    }

}
