/*
 * Handles choices on the red packet chooser and returns them to the caller under result code 520
 * with a "data" extra.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;

import com.torriren.sugar.adapter.mycenter.RedPacketAdapter;
import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;

class RedPacketSelectListener implements RedPacketAdapter.RedPacketActionListener {
    final ChooseRedPacketActivity activity;

    RedPacketSelectListener(ChooseRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacketClicked(int position, PersonRedPacketBean packet) {
        for (int i = 0; i < activity.adapter.getPackets().size(); i++) {
            PersonRedPacketBean item = activity.adapter.getPackets().get(i);
            // Only the clicked position is marked selected and returned. finish does not exit the
            // loop, so the rest of the items are still cleared and notifyDataSetChanged still
            // runs.
            if (position == i) {
                item.setSelect(true);
                Intent intent = new Intent();
                intent.putExtra("data", item);
                activity.setResult(520, intent);
                activity.finish();
            } else {
                item.setSelect(false);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoUseClicked() {
        Intent intent = new Intent();
        // Choosing not to use a packet returns a freshly built PersonRedPacketBean under the same
        // code and key, so callers can tell the two cases apart only by its contents.
        intent.putExtra("data", new PersonRedPacketBean());
        activity.setResult(520, intent);
        activity.finish();
    }
}
