/*
 * Completes a successful sugar upload: it stores the returned composite score, saves the reading
 * locally with status 1, feeds it to the health score calculator, broadcasts refreshes for the
 * sugar list, home and mycenter screens, and opens SugarCompositeScoresActivity. A non-1 code does
 * nothing.
 */
package com.torriren.sugar.view.manager;

import android.content.Intent;
import android.os.Bundle;

import com.torriren.sugar.bean.manager.SugarCompositeScoreBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DateUtils2;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.HealthScoreCalculator;
import com.torriren.sugar.helper.SugarTimeTypeHelper;
import com.torriren.sugar.address.UserPrefs;

import java.util.Calendar;

class UploadCompositeScoreCallback implements ResponseCallback<SugarCompositeScoreBean> {
    final SugarMessageHandler parent;

    UploadCompositeScoreCallback(SugarMessageHandler handler) {
        this.parent = handler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(ResponseWrapper<SugarCompositeScoreBean> response) {
        if (response.header.code == 1) {
            this.parent.activity.showToast("上传血糖成功");
            // response.data is dereferenced right after this, so a code-1 reply must carry a
            // score.
            this.parent.activity.compositeScore = response.data;
            // Status is set to 1 before the save below, so the local row is written with status 1.
            this.parent.activity.galleryBean.setStatus(1);
            // The server state is passed through checkStatusOf and written back, so both the local
            // row and the opened screen get the converted value.
            int state = SugarTimeTypeHelper.checkStatusOf(this.parent.activity.compositeScore.getState());
            this.parent.activity.compositeScore.setState(state);
            this.parent.activity.sugarDao
                    .saveBloodSugar(this.parent.activity.getDatabase().getUserId(), this.parent.activity.galleryBean.getType(), this.parent.activity.galleryBean.getTime(),
                            this.parent.activity.galleryBean.getValue() + "", this.parent.activity.galleryBean.getStatus(), state);
            // The calculator gets the reading's time reduced to its "yyyy-MM-dd" day, along with
            // its value and type.
            HealthScoreCalculator.getInstance(this.parent.activity.context).recordSugar(UserPrefs.getInstance(this.parent.activity.context).getUserId(),
                    SugarUtils.normalizeDate("yyyy-MM-dd", this.parent.activity.galleryBean.getTime()), this.parent.activity.galleryBean.getValue(),
                    this.parent.activity.galleryBean.getType());
            Intent sugarIntent = new Intent("refresh_manager_sugar");
            sugarIntent.putExtra("sugar_time", this.parent.activity.uploadTime);
            sugarIntent.putExtra("sugar_type", Integer.valueOf(this.parent.activity.bsType));
            sugarIntent.putExtra("sugar_value", Double.valueOf(this.parent.activity.bsValue));
            this.parent.activity.sendBroadcast(sugarIntent);
            Intent scoreIntent = new Intent("refresh_home");
            // scoretime carries today's date as "yyyy-MM-dd" from the device clock, not the
            // reading's own date.
            scoreIntent.putExtra("scoretime", DateUtils2.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd"));
            this.parent.activity.sendBroadcast(scoreIntent);
            Intent mycenterIntent = new Intent("refresh_mycenter");
            this.parent.activity.sendBroadcast(mycenterIntent);
            Intent intent = new Intent(this.parent.activity, SugarCompositeScoresActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("composite_score", this.parent.activity.compositeScore);
            // The score sits in a Bundle under "composite_score", and that Bundle is stored under
            // the same extra name, so the receiving screen must open the bundle first.
            intent.putExtra("composite_score", bundle);
            this.parent.activity.startActivity(intent);
            ActivityTransition.applySlideInTransition(this.parent.activity);
        }
    }
}
