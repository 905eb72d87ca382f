package com.torriren.sugar.view.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.bean.risk.SortModel;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.view.manager.TakeMedicineRemindActivity;

class SearchResultItemClickListener2 implements AdapterView.OnItemClickListener {
    private final Risk12SearchMedicineActivity activity;

    SearchResultItemClickListener2(Risk12SearchMedicineActivity activity) {
        this.activity = activity;
    }

    /**
     * Behaves like SearchResultItemClickListener but returns early. With fromMode 1 only the name
     * goes back; otherwise the name and id go back. It serves both the full list and the search
     * list, so the drug is the clicked list's own row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        SortModel model = (SortModel) parent.getItemAtPosition(position);
        if (activity.fromMode == 1) {
            Intent intent = new Intent(activity, TakeMedicineRemindActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("addMedicineName", model.getName());
            intent.putExtras(bundle);
            activity.setResult(0, intent);
            activity.finish();
            ActivityTransition.applyPushRightTransition(activity);
            return;
        }

        Intent intent = new Intent(activity, Risk11AddMedicineListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("addmedition_name", model.getName());
        bundle.putInt("addmedition_id", model.getId());
        intent.putExtras(bundle);
        // The result is set before finish, so the caller receives the extras.
        activity.setResult(0, intent);
        activity.finish();
        ActivityTransition.applyPushRightTransition(activity);
    }
}
