package com.torriren.sugar.view.risk;

import android.view.View;

import com.torriren.sugar.framework.util.ActivityTransition;

class OldReportClickListener implements View.OnClickListener {
    final RiskResultOldReportActivity activity;

    OldReportClickListener(RiskResultOldReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Back handling. Only source "risk" with a nonzero flag goes to the main tab. Every
     * other case, including a null source, just finishes with the push-right transition.
     */
    @Override
    public void onClick(View v) {
        System.out.println("点击返回按钮:" + activity.fromSource + ":" + activity.flag);
        if ("risk".equals(activity.fromSource)) {//来自风险评估模型
            if (activity.flag == 0) {
                activity.finish();
                ActivityTransition.applyPushRightTransition(activity.activity);
            } else {
                activity.goToMainTab();
            }
        } else {
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity.activity);
        }

    }
}
