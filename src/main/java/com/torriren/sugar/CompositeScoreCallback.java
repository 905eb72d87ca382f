/*
 * Handles the server reply to a blood-sugar upload started by SugarUploadHandler, reading and
 * writing the home activity's shared sugarRecord. On a success code it shows a toast, marks the
 * record as uploaded and stores it locally with a status taken from the response. It then records
 * the value for health scoring, broadcasts refreshes, reloads the home data and opens the
 * composite score screen with the returned bean. Any other code only hides the loading indicator.
 */
package com.torriren.sugar;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.view.manager.SugarCompositeScoresActivity;

class CompositeScoreCallback implements ResponseCallback<SugarCompositeScoreBean> {
                final SugarUploadHandler outer;

                CompositeScoreCallback(SugarUploadHandler outer) {
                    this.outer = outer;
                }

                @Override
                public void onStart() {
                    // Paired with the hideLoading call at the top of onResult, so the indicator is
                    // cleared on every reply whatever its code.
                    outer.activity.showLoading();
                }

                @Override
                public void onResult(
                        ResponseWrapper<SugarCompositeScoreBean> data) {
                    outer.activity.hideLoading();
                    // 上传成功
                    if (data.header.code == 1) {

                        SugarCompositeScoreBean bean = data.data;

                        // A positive first-sugar value adds bonus points to the message, e.g. 5
                        // gives the success text, then "! ", the points label and "+5". Zero or a
                        // negative value gives the plain success text.
                        if (bean.getFirstSugar() > 0) {
                            outer.activity.showToast(outer.activity
                                    .getString(R.string.request_upload_suc)
                                    + "! "
                                    + outer.activity.getString(R.string.mycenter_integral)
                                    + "+" + bean.getFirstSugar());
                        } else {
                            outer.activity.showToastRes(R.string.request_upload_suc);
                        }

                        // Status 1 marks the record as uploaded, while SugarUploadHandler sets 0
                        // when it only caches locally. The status must be set here because
                        // saveBloodSugar reads it back from the record.
                        outer.activity.sugarRecord.setStatus(1);
                        // The server state is normalized through SugarTimeTypeHelper and written
                        // back into the bean, so the local row and the score screen both get the
                        // same value.
                        int sugarStatus = SugarTimeTypeHelper.checkStatusOf(bean.getState());
                        bean.setState(sugarStatus);

                        outer.activity.sugarDao.saveBloodSugar(
                                outer.activity.getDbHelper().getUserId(),
                                outer.activity.sugarRecord.getType(),
                                outer.activity.sugarRecord.getTime(),
                                outer.activity.sugarRecord.getValue() + "",
                                outer.activity.sugarRecord.getStatus(),
                                sugarStatus);

                        //记录操作
                        HealthScoreCalculator healthScoreCalculator = HealthScoreCalculator.getInstance(outer.activity.activity);
                        healthScoreCalculator.recordSugar(outer.activity.getDbHelper().getUserId(), outer.activity.currentDate, outer.activity.sugarRecord.getValue(), outer.activity.sugarRecord.getType());
                        //发送广播在血糖管理界面显示上传
                        Intent intent = new Intent("refresh_manager_sugar");
                        // The extras carry the uploaded record's time, type and value to receivers
                        // of the refresh_manager_sugar action.
                        intent.putExtra("sugar_time", outer.activity.sugarRecord.getTime());
                        intent.putExtra("sugar_type", outer.activity.sugarRecord.getType());
                        intent.putExtra("sugar_value", outer.activity.sugarRecord.getValue());
                        outer.activity.sendBroadcast(intent);

                        outer.activity.refreshHomeData();

                        outer.activity.sendBroadcast(new Intent("refresh_mycenter"));


                        // The bean travels as a Serializable inside a Bundle that is stored under
                        // the same key, composite_score, so the receiving screen must unwrap the
                        // bundle before it reads the bean.
                        Intent intent_score = new Intent(outer.activity, SugarCompositeScoresActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("composite_score", bean);
                        intent_score.putExtra("composite_score", bundle);
                        outer.activity.startActivityThrottled(intent_score);
                    }
                }
            }
