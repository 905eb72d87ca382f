/*
 * Click handler for a packet row. It keeps the row's adapter position and packet and, when the
 * adapter's listener is set, reports the position minus one, which is the index in the packet
 * list.
 */
package com.torriren.sugar.adapter.mycenter;

import android.view.View;

import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;

class RedPacketClickListener implements View.OnClickListener {
    final RedPacketAdapter adapter;
    final int position;
    final PersonRedPacketBean packet;

    RedPacketClickListener(RedPacketAdapter adapter, int position, PersonRedPacketBean packet) {
        this.adapter = adapter;
        this.position = position;
        this.packet = packet;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Row 1 holds the first packet, so it reports index 0.
            adapter.listener.onPacketClicked(position - 1, packet);
        }
    }
}
