/*
 * When the keyboard shows, saves its height and smoothly scrolls a list by a target y position
 * minus an offset over 200 ms; hide events are ignored.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.widget.ListView;

import com.torriren.sugar.framework.storage.SharedPrefsHelper;

final class KeyboardScrollListener implements LayoutUtils.KeyboardListener {

    final Context context;
    final ListView listView;
    final int[] location;
    final int offset;

    KeyboardScrollListener(Context context, ListView listView, int[] location, int offset) {
	this.context = context;
	this.listView = listView;
	this.location = location;
	this.offset = offset;
    }

    @Override
    public void onKeyboardVisibilityChanged(int kbdHeight, boolean visible) {
	if (visible) {
	    SharedPrefsHelper.getInstance(context).putInt("SoftKeyboardHeight", kbdHeight);
	    // location is read at event time, so values the caller writes into the shared array later
	    // are used; with a top of 900 and an offset of 300 the list scrolls by 600 px.
	    int top = location[1];
	    listView.smoothScrollBy(top - offset, 200);
	}
    }

}
