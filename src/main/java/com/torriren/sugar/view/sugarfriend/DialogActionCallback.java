/*
 * Carries a type and a comment id into a confirm dialog and acts on them when the user confirms;
 * cancelling does nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.DialogHelper;

/**
 * Confirms a delete: type 0 deletes the comment, type 1 the article itself.
 */
class DialogActionCallback implements DialogHelper.DialogCallback {
    final SFCInformationActivity activity;
    final int type;
    final String commentId;

    DialogActionCallback(SFCInformationActivity activity, int type, String commentId) {
        this.activity = activity;
        this.type = type;
        this.commentId = commentId;
    }

    @Override
    public void onConfirm() {
        // Type 0 passes commentId to deleteComment. Type 1 ignores commentId and passes the
        // activity's articleId, made into a string, to cancelLikeArticle. Any other type does
        // nothing.
        if (type == 0) {
            activity.deleteComment(commentId);
        } else if (type == 1) {
            activity.cancelLikeArticle("" + activity.articleId);
        }
    }

    @Override
    public void onCancel() {
    }
}
