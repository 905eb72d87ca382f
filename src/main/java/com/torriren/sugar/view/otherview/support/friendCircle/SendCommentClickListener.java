/*
 * Sends the comment on click. Text that is empty after trimming only shows a toast asking for a
 * comment; anything else calls submitComment on the dialog fragment.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;

class SendCommentClickListener implements View.OnClickListener{

    SendCommentClickListener(final ShowpinglunDialogFragment fragment_) {
        fragment = fragment_;
    }

    final ShowpinglunDialogFragment fragment;

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(fragment.commentEdit.getText().toString().trim())){
            ToastUtil.getInstance().showShort("亲，您还没有写评论哟");

        }else{
            fragment.submitComment();
        }
    }
}
