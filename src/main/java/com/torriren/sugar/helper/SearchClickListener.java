package com.torriren.sugar.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torriren.sugar.framework.util.ToastUtil;

/**
 * Click handler for a search popup. Only when the keyword field holds non-blank text does it pass
 * that text to an optional search callback and close the popup.
 */
class SearchClickListener implements View.OnClickListener {
    final PopupHelper.SearchCallback callback;
    final EditText searchkeyword;
    final PopupHelper popupHelper;

    SearchClickListener(PopupHelper popupHelper, EditText editText, PopupHelper.SearchCallback searchCallback) {
        this.popupHelper = popupHelper;
        this.searchkeyword = editText;
        this.callback = searchCallback;
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only input counts as empty: a toast is shown and the popup stays open.
        if (TextUtils.isEmpty(this.searchkeyword.getText().toString().trim())) {
            ToastUtil.getInstance().showShort("请填写搜索内容");
            return;
        }
        if (this.callback != null) {
            // The untrimmed text is passed on, so leading and trailing spaces reach the callback.
            this.callback.onSearch(this.searchkeyword.getText().toString());
        }
        this.popupHelper.dismissPopup();
    }
}
