/*
 * Handles the health-guide reply for HealthReportsActivity and picks one of two layouts from the
 * VIP flags. Without either flag, it shows the monthly score section and animates the circle up to
 * the score. With either flag, it shows the analysis WebView and loads a signed report page. Both
 * paths set tabIndex and then analysisLoaded, so a failed status or null data leaves
 * analysisLoaded as it was.
 */
package com.torriren.sugar.view.mycenter;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.framework.net.RequestParams;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;

import java.util.Calendar;

class HealthGuideCallback implements ResponseCallback<HealthGuideBean> {
    final HealthReportsActivity activity;

    HealthGuideCallback(HealthReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<HealthGuideBean> responseWrapper) {
        activity.hideLoading();
        if (responseWrapper.status.code == 1) {
            activity.guideBean = responseWrapper.data;
            if (activity.guideBean != null) {
                // Either isVip or nvVip equal to 1 selects the WebView path; the score layout
                // needs both to differ from 1.
                if (activity.guideBean.getIsVip() != 1 && activity.guideBean.getNvVip() != 1) {
                    activity.findViewById(R.id.healthreport_monthlyli).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.dataanalysis_webviewline).setVisibility(View.GONE);
                    activity.findViewById(R.id.dataanalysis_toptxt).setVisibility(View.VISIBLE);
                    activity.analysisWebView.setVisibility(View.GONE);
                    // The score is stored in dataState and is also the target the circle animation
                    // counts up to.
                    activity.dataState = activity.guideBean.getScore();
                    activity.tabIndex = 0;
                    activity.startProgressAnimation(activity.dataState, activity.circleProgress);
                    activity.updateLookButton();
                } else {
                    activity.tabIndex = 1;
                    activity.findViewById(R.id.healthreport_monthlyli).setVisibility(View.GONE);
                    activity.findViewById(R.id.dataanalysis_webviewline).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.dataanalysis_toptxt).setVisibility(View.GONE);
                    activity.analysisWebView.setVisibility(View.VISIBLE);
                    // Cuts everything from the last '?' so fresh parameters can be appended, e.g.
                    // report/a?x=1 becomes report/a. A URL without '?' is used unchanged.
                    if (!TextUtils.isEmpty(activity.guideBean.getUrl()) && activity.guideBean.getUrl().contains("?")) {
                        activity.guideBean.setUrl(activity.guideBean.getUrl().substring(0, activity.guideBean.getUrl().lastIndexOf("?")));
                    }
                    long time = Calendar.getInstance().getTimeInMillis();
                    RequestParams params = new RequestParams();
                    // cid, mobile and time are put first because signRequestParams is computed
                    // over the params already present; the sign is added last and is not part of
                    // its own input.
                    params.put("cid", activity.getDbHelper().getUserId() + "");
                    params.put("mobile", activity.getDbHelper().getUserPhone() + "");
                    params.put("time", time + "");
                    params.put("sign", SugarUtils.signRequestParams(activity.activity, params));
                    Logger.error("数据分析链接：", "https://facade.healthapp.example/" + activity.guideBean.getUrl() + "?" + params.toString());
                    activity.analysisWebView.loadUrl("https://facade.healthapp.example/" + activity.guideBean.getUrl() + "?" + params.toString());
                }
                activity.analysisLoaded = true;
            }
        }
    }
}
