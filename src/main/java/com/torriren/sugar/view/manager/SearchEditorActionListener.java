/*
 * Runs a food search when the keyboard search action is pressed in the search field: it hides the
 * soft keyboard, toasts the query, stores the trimmed text as keyword and schedules handler
 * message 0 after 200 ms.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torriren.sugar.framework.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TestEatSearchFoodActivity activity;

    SearchEditorActionListener(TestEatSearchFoodActivity testEatSearchFoodActivity) {
        this.activity = testEatSearchFoodActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_SEARCH is handled. Other actions return false so the default editor
        // handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ((InputMethodManager) this.activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ToastUtil toastUtil = ToastUtil.getInstance();
        toastUtil.showShort("搜索" + this.activity.searchEdit.getText().toString().trim());
        this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
        // Removing pending message 0 first means several search presses within 200 ms collapse
        // into one scheduled message for the activity's handler.
        this.activity.handler.removeMessages(0);
        this.activity.handler.sendEmptyMessageDelayed(0, 200L);
        return true;
    }
}
