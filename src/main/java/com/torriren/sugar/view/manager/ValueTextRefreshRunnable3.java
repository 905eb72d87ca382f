/*
 * Runnable that writes the sugar input dialog's current valueText into the tv_value and
 * tv_popvalue views, so both displays show the same value.
 */
package com.torriren.sugar.view.manager;

import android.widget.TextView;

import com.torriren.sugar.R;

class ValueTextRefreshRunnable3 implements Runnable {
    final SugarInputDialog.ReadThread parent;

    ValueTextRefreshRunnable3(SugarInputDialog.ReadThread readThread) {
        this.parent = readThread;
    }

    @Override
    public void run() {
        ((TextView) parent.owner.findViewById(R.id.tv_value)).setText(parent.owner.valueText);
        ((TextView) parent.owner.findViewById(R.id.tv_popvalue)).setText(parent.owner.valueText);
    }
}
