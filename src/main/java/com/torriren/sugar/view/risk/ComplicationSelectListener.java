/*
 * Opens the detail view for a complication row in the full complication list. The adapter reports
 * the tapped bean, and this listener passes its fields to the activity's requestHelper.
 */
package com.torriren.sugar.view.risk;

import com.torriren.sugar.adapter.risk.ConfirmResultGroupAdapter.OnDetailClickListener;
import com.torriren.sugar.bean.risk.ConfirmResultComplicationBean;

class ComplicationSelectListener implements OnDetailClickListener {
    final RiskOKAllBingfazhengListActivity activity;

    ComplicationSelectListener(RiskOKAllBingfazhengListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailClick(ConfirmResultComplicationBean bean) {
        // The window's decor view is the anchor, followed by name, probability, comparison label,
        // symptom and suggestion in that order.
        activity.requestHelper.showRiskDetail(activity.getWindow().getDecorView(), bean.getComplication(),
                bean.getProbability(), bean.getComparestr(), bean.getSymptom(), bean.getSuggestion());
    }
}
