/*
 * Holds the ManagerSportActivity for SportRecordAdapter's item callbacks and adds no methods of
 * its own.
 */
package com.torriren.sugar.view.manager;

import com.torriren.sugar.adapter.manager.SportRecordAdapter;

class ManagerSportItemListener implements SportRecordAdapter.SportItemListener {
    final ManagerSportActivity activity;

    ManagerSportItemListener(ManagerSportActivity activity) {
        this.activity = activity;
    }

}
