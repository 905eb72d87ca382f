/*
 * Takes the server's sport list for one date and makes it the screen's list and the local copy. It
 * shows a loading state while the request runs. On success it first clears the stored sports for
 * that date, then parses the JSON "list" into beans, prefixing each image path with "baseURL" and
 * stamping the date. It then hands the beans to the adapter, the status update, the batch save and
 * a refresh broadcast. The same body is read again for points and a level-up medal, and finally
 * scores are pushed to the server.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.manager.SportNewBean;
import com.torriren.sugar.bean.mycenter.MedalHardResultBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.view.mycenter.GradeDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the sport list response for a selected date and updates the list view.
 */
class ReadyAddSportListCallback implements ResponseCallback<String>
{
    final ReadyAddSportActivity activity;
    /**
     * The date this response belongs to, used both for the local delete and as each bean's add
     * time.
     */
    final String date;

    ReadyAddSportListCallback(ReadyAddSportActivity activity, String date)
    {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onStart()
    {
        this.activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<String> result)
    {
        // Loading is hidden before any check, so it goes away on failures too.
        this.activity.hideLoading();
        try {
            // Any other status code leaves the screen and the stored data as they were.
            if (result.status.code == 1) {
                // On any success, the local sports for the date are deleted before the body is
                // looked at, even when data is null.
                this.activity.deleteRecord(this.activity.getDbHelper().getUserId(), this.date);
                if (result.data != null) {
                    JSONObject json = new JSONObject(result.data);
                    String baseUrl = json.optString("baseURL");
                    JSONArray array = json.optJSONArray("list");
                    ArrayList<SportNewBean> occupations = new ArrayList<>();
                    // A missing or empty "list" takes the else branch and shows the no-data view
                    // instead of the list.
                    if (array != null && array.length() > 0) {
                        this.activity.noDataView.setVisibility(View.GONE);
                        this.activity.sportListView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {
                            Object jsonObject = array.get(i);
                            SportNewBean bean = GsonHelper.getInstance().fromJson(jsonObject.toString(), SportNewBean.class);
                            // Each item's image path is relative, so "baseURL" is put in front of
                            // it; for example, base ".../img/" and item "run.png" give
                            // ".../img/run.png".
                            bean.setItemImg(baseUrl + bean.getItemImg());
                            bean.setAddTime(this.date);
                            occupations.add(bean);
                        }
                        // The new list replaces the activity's field first, because the adapter,
                        // the status update and the batch save all read that same list.
                        this.activity.sportList = occupations;
                        this.activity.sportAdapter.setItems(this.activity.sportList);
                        this.activity.updateSportsStatus(this.activity.sportList, 2);
                        this.activity.saveSportsBatch(this.activity.sportList, 2);
                        // Other screens listening for "refresh_manager_sport" are told once the
                        // local save has been called.
                        this.activity.sendBroadcast(new Intent("refresh_manager_sport"));
                        try {
                            // The body is parsed a second time, only to read the points and
                            // upgrade fields that sit beside "list".
                            JSONObject scoreObject = new JSONObject(result.data);
                            int score = scoreObject.optInt("score");
                            // A score of 0, or a missing score, shows no toast and sends no
                            // "refresh_mycenter".
                            if (score != 0) {
                                this.activity.showToast("运动数据记录成功！积分+" + score);
                                this.activity.sendBroadcast(new Intent("refresh_mycenter"));
                            }
                            // When "medal" is absent, the NullPointerException from toString is
                            // not a JSONException. It skips the rest of this block and lands in
                            // the outer catch, so sendServerScores below is not reached.
                            if (scoreObject.optInt("isUpgrade") == 1) {
                                Intent intent = new Intent(this.activity.activity, GradeDetailsActivity.class);
                                intent.putExtra("type_int", 1);
                                intent.putExtra("myhardResurt",
                                        GsonHelper.getInstance().fromJson(
                                                scoreObject.optJSONObject("medal").toString(),
                                                MedalHardResultBean.class));
                                this.activity.startActivityThrottled(intent);
                            }
                        } catch (JSONException ignored) {
                            ignored.printStackTrace();
                        }
                        try {
                            new Thread();
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The user id and phone come from UserPrefs, not from the activity's
                        // database helper used for the delete above.
                        HealthScoreCalculator.getInstance(this.activity.activity).sendServerScores(
                                UserPrefs.getInstance(this.activity.activity).getUserId(),
                                UserPrefs.getInstance(this.activity.activity).getUserPhone());
                    } else {
                        // With no items, the list is cleared in place, so the adapter is notified
                        // rather than given a new list.
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        this.activity.sportListView.setVisibility(View.GONE);
                        this.activity.sportList.clear();
                        if (this.activity.sportAdapter != null) {
                            this.activity.sportAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
