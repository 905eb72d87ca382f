/*
 * Responds to a tap on a comment row by comparing the commenter with the logged-in user. For the
 * user's own comment it asks the adapter to confirm deletion. For anyone else's it shows a reply
 * dialog for that commenter and asks LayoutUtils to scroll the list around the tapped row.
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

class CommentItemListener implements AdapterView.OnItemClickListener {
    private final CommunityArticleAdapter adapter;
    private final List comments;
    private final String articleId;
    private final ViewGroup parentView;

    CommentItemListener(CommunityArticleAdapter adapter, List comments, String articleId, ViewGroup parentView) {
        this.adapter = adapter;
        this.comments = comments;
        this.articleId = articleId;
        this.parentView = parentView;
    }

    @Override
    public void onItemClick(AdapterView<?> ad, View itemView, int position, long id) {
        // The string user id is parsed with Integer.parseInt, so a non-numeric id throws. position
        // indexes the captured list directly, so the list must be the one backing the shown rows.
        if (Integer.parseInt(((CommentListBean) comments.get(position)).getUserId()) == UserPrefs.getInstance(adapter.context).getUserId()) {
            // Type 0 with an empty reply id marks a comment delete, as opposed to type 1 for
            // replies.
            adapter.showDeleteConfirm(0, ((CommentListBean) comments.get(position)).getCommentId(), "");
        } else {
            // The fixed value 4 and the commenter's id, name, mobile and type are handed to the
            // dialog along with the article id and the adapter's listener.
            ShowpinglunDialogFragment inputDialog = new ShowpinglunDialogFragment(adapter.listener, articleId, 4, ((CommentListBean) comments.get(position)).getUserId(), ((CommentListBean) comments.get(position)).getUserName(), ((CommentListBean) comments.get(position)).getUserMobile(), ((CommentListBean) comments.get(position)).getUserType());
            adapter.dialogManager.showDialog(inputDialog, "custom");
            // The parent is cast to ListView, so a different parent type would throw
            // ClassCastException.
            LayoutUtils.scrollToInputView(adapter.context, (ListView) parentView, itemView);
        }
    }
}
