/*
 * Forwards the incentive phone field's text to the cart adapter's listener on every change,
 * logging each of the three watcher phases.
 */
package com.torriren.sugar.adapter.shopping;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.framework.util.Logger;

class IncentivePhoneWatcher implements TextWatcher {
    final ShoppingCarAdapter adapter;

    IncentivePhoneWatcher(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.error("打印：", "改前");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.error("打印：", "改中");
        // Sends the whole current text, not only the changed span; an emptied field sends an empty
        // string.
        if (adapter.listener != null)
            adapter.listener.onPhoneChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.error("打印：", "改后");
    }
}
