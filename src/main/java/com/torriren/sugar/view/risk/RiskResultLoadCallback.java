/*
 * Handles the network load of a complication risk report and fills the result screen. A loading
 * view is shown at start and hidden on success. When the status code is 1, the report is stored on
 * the activity, and its share URL is kept for sharing. Complications are sorted into high, normal
 * and low groups: all of them go into allBeans, and a short list goes into groupAdapter. With no
 * complication entries, the screen falls back to the full-list, remind or summary layouts. In
 * every case where report details exist, message 0 is sent to scrollHandler.
 */
package com.torriren.sugar.view.risk;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;
import com.torriren.sugar.bean.risk.ResultRiskBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;

class RiskResultLoadCallback implements ResponseCallback<ResultRiskBean> {
    final RiskOKConfirmResultActivity activity;

    RiskResultLoadCallback(RiskOKConfirmResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        // Paired with hideLoading at the start of onLoadSuccess.
        activity.showLoading();
    }

    @Override
    public void onLoadSuccess(ResponseWrapper<ResultRiskBean> response) {
        activity.hideLoading();
        // Only status code 1 is handled. Any other code leaves the screen as it was, with the
        // loading view already hidden.
        if (response.status.code == 1) {
            activity.riskResult = response.data;
            if (activity.riskResult != null) {
                // SharePlatformListener reads h5Url as the link it shares, so sharing uses the URL
                // from the latest successful load.
                activity.h5Url = activity.riskResult.getH5EvalutionUrl();
                if (activity.riskResult.getRptDetail() != null) {
                    // A null or empty complication list goes to the fallback branch further down.
                    if (activity.riskResult.getRptDetail().getComplicationResult() != null
                            && activity.riskResult.getRptDetail().getComplicationResult().size() != 0) {
                        activity.complicationLayout.setVisibility(View.VISIBLE);
                        activity.fullComplicationLayout.setVisibility(View.GONE);

                        activity.remindLayout.setVisibility(View.GONE);
                        activity.summaryLayout.setVisibility(View.VISIBLE);
                        // Each bucket keeps the server's order, so the final lists run high, then
                        // normal, then low, in that order within each bucket.
                        List<ConfirmResultComplicationBean> hightBeans = new ArrayList<ConfirmResultComplicationBean>();
                        List<ConfirmResultComplicationBean> normalBeans = new ArrayList<ConfirmResultComplicationBean>();
                        List<ConfirmResultComplicationBean> lowBeans = new ArrayList<ConfirmResultComplicationBean>();
                        // 按风险高低分组
                        for (int i = 0; i < activity.riskResult.getRptDetail()
                                .getComplicationResult().size(); i++) {
                            double probability = activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getProbability();
                            double agrProbability = activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getAgeProbability();
                            // Negative probabilities from the server are raised to 0.0 before
                            // comparing and storing, so the label never rests on a negative value.
                            if (probability < 0.0) {
                                probability = 0.0;
                            }
                            if (agrProbability < 0.0) {
                                agrProbability = 0.0;
                            }
                            String complication = activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getComplication().trim();
                            double criticalValue = activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getCriticalValue();
                            ConfirmResultComplicationBean complicationBean = new ConfirmResultComplicationBean();
                            complicationBean.setAgeProbability(agrProbability);
                            complicationBean.setComplication(complication);
                            complicationBean.setProbability(probability);
                            complicationBean.setSuggestion(activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getSuggestion());
                            complicationBean.setSymptom(activity.riskResult.getRptDetail()
                                    .getComplicationResult().get(i).getSymptom());

                            // A risk no higher than the age-group rate is low. For example,
                            // probability 0.2 with age rate 0.3 is labelled 较低. With age rate 0.3
                            // and critical value 0.5, 0.4 is 正常 and 0.6 is 较高.
                            if (probability <= agrProbability) {
                                complicationBean.setComparestr("较低");
                                lowBeans.add(complicationBean);
                            } else if (probability > agrProbability
                                    && probability <= criticalValue) {
                                complicationBean.setComparestr("正常");
                                normalBeans.add(complicationBean);
                            } else if (probability > criticalValue) {
                                complicationBean.setComparestr("较高");
                                hightBeans.add(complicationBean);
                            }
                        }

                        // allBeans gets every classified complication, high first. Only the
                        // adapter list below is trimmed.
                        for (int i = 0; i < hightBeans.size(); i++) {
                            activity.allBeans.add(hightBeans.get(i));
                        }

                        for (int i = 0; i < normalBeans.size(); i++) {
                            activity.allBeans.add(normalBeans.get(i));
                        }

                        for (int i = 0; i < lowBeans.size(); i++) {
                            activity.allBeans.add(lowBeans.get(i));
                        }

                        // Cleared before refilling, so the adapter never mixes rows from different
                        // loads.
                        activity.groupAdapter.getBeans().clear();
                        if (hightBeans.size() > 0) {
                            activity.groupAdapter.getBeans().addAll(hightBeans);
                            // The summary shows the count of high risks, for example two high
                            // entries give the summary string followed by 2种.
                            activity.summaryText.setText(activity.getString(R.string.risk_rpthightxt) + hightBeans.size() + "种");
                        } else {
                            List<ConfirmResultComplicationBean> complicationBeans = new ArrayList<ConfirmResultComplicationBean>();
                            for (int i = 0; i < normalBeans.size(); i++) {
                                complicationBeans.add(normalBeans.get(i));
                            }
                            for (int i = 0; i < lowBeans.size(); i++) {
                                complicationBeans.add(lowBeans.get(i));
                            }
                            // With no high risks, at most three rows are shown, taken from normal
                            // first and then low. Five such entries show three; three or fewer
                            // show all.
                            if (complicationBeans.size() > 3) {
                                List<ConfirmResultComplicationBean> fiveBeans = new ArrayList<ConfirmResultComplicationBean>();
                                fiveBeans.add(complicationBeans.get(0));
                                fiveBeans.add(complicationBeans.get(1));
                                fiveBeans.add(complicationBeans.get(2));
                                activity.groupAdapter.getBeans().addAll(fiveBeans);
                            } else {
                                activity.groupAdapter.getBeans().addAll(
                                        complicationBeans);
                            }
                            activity.summaryText.setText(activity.getString(R.string.risk_rptlowtxt));
                        }

                        // Called once after the list is rebuilt, so the view redraws with the
                        // final rows.
                        activity.groupAdapter.notifyDataSetChanged();
                    } else {
                        if (!TextUtils.isEmpty(activity.riskResult.getRptDetail()
                                .getComplication())) {
                            // The complication string is split on 、. Exactly 12 parts switches to
                            // the full-complication layout; any other count uses the
                            // remind/summary handling.
                            if (activity.riskResult.getRptDetail().getComplication()
                                    .split("、").length == 12) {
                                activity.complicationLayout.setVisibility(View.GONE);
                                activity.fullComplicationLayout.setVisibility(View.VISIBLE);
                            } else {
                                // remindType 1 shows the summary with the no-risk text. Any other
                                // value shows the remind layout and hides the summary.
                                if (activity.riskResult.getRemindType() == 1) {
                                    activity.remindLayout.setVisibility(View.GONE);
                                    activity.summaryLayout.setVisibility(View.VISIBLE);
                                    activity.summaryText.setText(activity.getString(R.string.risk_rptnonetxt));
                                } else {
                                    activity.remindLayout.setVisibility(View.VISIBLE);
                                    activity.summaryLayout.setVisibility(View.GONE);
                                }
                                // With no per-complication results there is nothing to list, so
                                // the button that opens the full list is hidden.
                                activity.findViewById(R.id.btn_all_bingfazhengli)
                                        .setVisibility(View.GONE);
                            }
                        }
                    }
                    // Sent after every branch as long as report details exist, including the
                    // empty-list cases.
                    activity.scrollHandler.sendEmptyMessage(0);
                }
            }
        }
    }
}
