/*
 * Pushes the order remark text to the cart listener after every edit, so the host always holds the
 * full current remark; an emptied field sends an empty string.
 */
package com.torriren.sugar.adapter.shopping;

import android.text.Editable;
import android.text.TextWatcher;

class ShoppingCarRemarkWatcher implements TextWatcher {
    final ShoppingCarAdapter adapter;

    ShoppingCarRemarkWatcher(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter.listener != null) {
            adapter.listener.onRemarkChanged(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
