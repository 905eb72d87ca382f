/*
 * Handler that deletes a medicine from Risk11AddMedicineListActivity's list when a message
 * arrives. It removes the first entry whose id equals the meditiondelete_id bundle value, resets
 * the add button text once the list is empty, then refreshes the adapter.
 */
package com.torriren.sugar.view.risk;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.R;

class MedicineDeleteHandler extends Handler {

    final Risk11AddMedicineListActivity activity;

    MedicineDeleteHandler(Risk11AddMedicineListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message without the key reads as 0, so it matches only an entry with id 0.
        int drugId = msg.getData().getInt("meditiondelete_id");
        for (int i = 0; i < activity.medicineList.size(); i++) {
            if (activity.medicineList.get(i).getId() == drugId) {
                activity.medicineList.remove(i);
                if (activity.medicineList.size() == 0) {
                    activity.addButton.setText(activity.getString(R.string.risk_add_drug));
                }
                // Breaking right after the removal keeps the loop index valid; later entries with
                // the same id stay.
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
