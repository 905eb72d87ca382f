/*
 * Handles a tap on a comment row. If the commenter is the logged-in user, it asks the adapter to
 * confirm deleting that comment. Otherwise it opens a reply dialog aimed at the commenter and has
 * LayoutUtils scroll the parent list relative to the tapped row.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.framework.util.LayoutUtils;
import com.torriren.sugar.view.otherview.support.friendCircle.ShowpinglunDialogFragment;

import java.util.List;

class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    private final CommunityArticleAdapter adapter;
    private final List comments;
    private final String articleId;
    private final ViewGroup parentView;

    CommentItemClickListener2(CommunityArticleAdapter adapter, List commentListBeen, String articleId, ViewGroup parentView) {
        this.adapter = adapter;
        this.comments = commentListBeen;
        this.articleId = articleId;
        this.parentView = parentView;
    }

    @Override
    public void onItemClick(AdapterView<?> ac, View view, int index, long l) {
        // The comment's user id is a string and is parsed to int for the comparison, so a
        // non-numeric id throws NumberFormatException. The tap index goes straight into the
        // captured list, so that list must match the rows the list view shows.
        if (Integer.parseInt(((CommentListBean) comments.get(index)).getUserId()) == UserPrefs.getInstance(adapter.context).getUserId()) {
            // Type 0 with the comment id and an empty reply id asks for a comment delete.
            // ReplyClickListener uses type 1 with a reply id instead.
            adapter.showDeleteConfirm(0, ((CommentListBean) comments.get(index)).getCommentId(), "");
        } else {
            // The dialog receives the adapter's listener, the article id, the fixed value 4, and
            // the commenter's id, name, mobile and type.
            ShowpinglunDialogFragment inputDialog = new ShowpinglunDialogFragment(adapter.listener, articleId, 4,
                    ((CommentListBean) comments.get(index)).getUserId(), ((CommentListBean) comments.get(index)).getUserName(),
                    ((CommentListBean) comments.get(index)).getUserMobile(), ((CommentListBean) comments.get(index)).getUserType());
            adapter.dialogManager.showDialog(inputDialog, "custom");
            // parentView is cast to ListView, so this listener only works on a ListView parent.
            LayoutUtils.scrollToInputView(adapter.context, (ListView) parentView, view);
        }
    }
}
