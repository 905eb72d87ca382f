/*
 * Runs a search when the keyboard's search key is pressed. It hides the keyboard, shows the
 * trimmed query in a toast, stores it as the activity keyword, and queues message 0 on the
 * activity handler, whose handler starts a fresh load.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ToastUtil;

/**
 * Handles the search action from the soft keyboard.
 */
class SearchSportEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchSportActivity activity;

    SearchSportEditorActionListener(SearchSportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only the search action is handled and returns true; any other action returns false so
        // the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    this.activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            ToastUtil.getInstance().showShort("搜索" + this.activity.searchEdit.getText().toString().trim());
            this.activity.keyWord = this.activity.searchEdit.getText().toString().trim();
            // Pending message 0 is removed before the new one is queued, so several presses within
            // 200 ms cause just one load.
            this.activity.handler.removeMessages(0);
            this.activity.handler.sendEmptyMessageDelayed(0, 200);
            return true;
        }
        return false;
    }
}
