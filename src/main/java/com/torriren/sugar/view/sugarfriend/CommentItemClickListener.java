/*
 * Handles taps on a comment row. If the comment's author id equals the logged-in user's id, the
 * view asks to confirm deleting that comment. Otherwise a reply dialog aimed at that author opens,
 * and the list scrolls so the tapped row stays visible above the input.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.framework.util.LayoutUtils;
import com.torriren.sugar.view.otherview.support.friendCircle.ShowpinglunDialogFragment;

/**
 * CommentItemClickListener: 评论列表项点击监听，非本人可回复，本人可删除
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final CommentMoveView commentView;

    CommentItemClickListener(CommentMoveView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
        // The row index is used directly in visibleComments, so rows must line up with that list.
        // The author id is a string parsed as an int, so a non-numeric id throws
        // NumberFormatException.
        if (Integer.parseInt((commentView.visibleComments.get(index)).getUserId()) == UserPrefs.getInstance(
                commentView.context).getUserId()) {
            commentView.confirmDelete((commentView.visibleComments.get(index)).getCommentId());
        } else {
            ShowpinglunDialogFragment addpinglunDialogFragment = new ShowpinglunDialogFragment(
                    commentView.replyListener, commentView.articleId, 4, (commentView.visibleComments.get(index))
                    .getUserId(), (commentView.visibleComments.get(index)).getUserName(), (commentView.visibleComments
                    .get(index)).getUserMobile(), (commentView.visibleComments.get(index)).getUserType());
            commentView.parentPage.showDialog(addpinglunDialogFragment, "custom");
            LayoutUtils.scrollToInputView(commentView.context, (ListView) adapterView, arg1);
        }
    }
}
