/*
 * Turns a tap on a child row into a device selection: the bean is looked up by group and child
 * position in the activity's adapter and passed to the activity's selection handler.
 */
package com.torriren.sugar.view.machine;

import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.bean.machine.DeviceDataBean;

/**
 * 子项点击
 */
class DeviceChildClickListener implements ExpandableListView.OnChildClickListener {
    final SelectDeviceActivity activity;
    DeviceChildClickListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DeviceDataBean deviceDataBean = activity.adapter.getChildItems().get(groupPosition).get(childPosition);
        activity.onDeviceSelected(deviceDataBean);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
