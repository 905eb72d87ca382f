/*
 * Claims every group-header click by returning true, so ExpandableListView never runs its own
 * expand or collapse for a header tap.
 */
package com.torriren.sugar.view.machine;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SelectDeviceActivity activity;

    GroupClickBlocker(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
