/*
 * Fills the RiskOKUnConfirmResultActivity result screen from the risk-result request. onStart
 * shows loading, and onResponse hides it first. When header.code is 1, it stores the bean and, if
 * the bean exists, its h5Url. When the report detail is also present, it writes three
 * probabilities as percent text. All three share the same bands: below 4 green, 4 up to 31.4
 * yellow, 31.4 through 100 red. Only the current probability also sets the level label and the
 * three-part chart.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class RiskResultLoadCallback2 implements ResponseCallback<ResultRiskBean> {

    final RiskOKUnConfirmResultActivity activity;

    RiskResultLoadCallback2(RiskOKUnConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onResponse(ResponseWrapper<ResultRiskBean> result) {
        activity.hideLoading();
        // Any other code leaves the screen unchanged apart from the loading indicator already
        // being hidden.
        if (result.header.code == 1) {
            activity.resultRisk = result.data;
            // A null bean is still stored, and UnConfirmResultClickListener then ignores clicks.
            if (activity.resultRisk != null) {
                activity.h5Url = activity.resultRisk.getH5EvalutionUrl();
                if (activity.resultRisk.getRptDetail() != null) {
                    double modyProb = activity.resultRisk.getRptDetail().getModyProb();
                    // Negative values are shown and charted as 0, so -1.5 is displayed as "0.0%"
                    // in the green band.
                    if (modyProb < 0) {
                        modyProb = 0;
                    }
                    // Concatenation uses Double's default text, so 12.5 gives "12.5%" and 4 gives
                    // "4.0%".
                    activity.modyProbTxt.setText(modyProb + "%");
                    if (modyProb < 4) {
                        activity.riskLevelTxt.setText("较低");
                        activity.riskLevelTxt.setTextColor(activity.getResources().getColor(R.color.risk_green_color));
                        activity.modyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_green_color));
                        // The three chart parts add up to the probability. Below 4 only the first
                        // is filled, so 2.5 gives {2.5, 0, 0}.
                        float[] values = {(float) modyProb, (float) (0), (float) (0)};
                        activity.riskChart.setProgress(values);
                    } else if (modyProb < 31.4 && modyProb >= 4) {
                        activity.riskLevelTxt.setText("正常");
                        activity.riskLevelTxt.setTextColor(activity.getResources().getColor(R.color.risk_yellow_color));
                        activity.modyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_yellow_color));
                        // The first part is capped at 4 and the remainder goes to the second, so
                        // 20 gives {4, 16, 0}.
                        float[] values = {(float) (4), (float) (modyProb - 4), 0f};
                        activity.riskChart.setProgress(values);
                    } else if (modyProb <= 100 && modyProb >= 31.4) {
                        activity.riskLevelTxt.setText("较高");
                        activity.riskLevelTxt.setTextColor(activity.getResources().getColor(R.color.risk_red_color));
                        activity.modyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_red_color));
                        // 27.4 is 31.4 minus 4, the whole middle band, so 50 gives {4, 27.4,
                        // 18.6}, which sums to 50.
                        float[] values = {(float) (4), 27.4f, (float) (modyProb - 31.4)};
                        activity.riskChart.setProgress(values);
                    }
                    // The previous probability gets the same clamp to 0, percent text and colour
                    // bands, but no chart or level label.
                    double lastModyProb = activity.resultRisk.getRptDetail().getLastModyProb();
                    if (lastModyProb < 0) {
                        lastModyProb = 0;
                    }
                    activity.lastModyProbTxt.setText(lastModyProb + "%");
                    if (lastModyProb < 4) {
                        activity.lastModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_green_color));
                    } else if (lastModyProb < 31.4 && lastModyProb >= 4) {
                        activity.lastModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_yellow_color));
                    } else if (lastModyProb <= 100 && lastModyProb >= 31.4) {
                        activity.lastModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_red_color));
                    }
                    // The age-based probability is handled exactly like the previous one.
                    double ageModyProb = activity.resultRisk.getRptDetail().getAgeModyProb();
                    if (ageModyProb < 0) {
                        ageModyProb = 0;
                    }
                    activity.ageModyProbTxt.setText(ageModyProb + "%");
                    if (ageModyProb < 4) {
                        activity.ageModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_green_color));
                    } else if (ageModyProb < 31.4 && ageModyProb >= 4) {
                        activity.ageModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_yellow_color));
                    } else if (ageModyProb <= 100 && ageModyProb >= 31.4) {
                        activity.ageModyProbTxt.setTextColor(activity.getResources().getColor(R.color.risk_red_color));
                    }
                }
            }
        }
    }
}
