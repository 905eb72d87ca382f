/*
 * Shows a small popup beside an article's button with a like or unlike entry and a comment entry,
 * and a second tap while it shows closes it. The popup lives in the adapter's alternatePopup
 * field, which this class, PopupDismissClickListener and the comment entry all read and dismiss,
 * so the field holds only the latest popup. The like entry hands the tap to
 * PopupDismissClickListener. The comment entry closes the popup and calls the adapter's
 * showCommentDialog.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;

/**
 * The "..." button of an article: a popup beside it to like (or unlike) and to comment. A second
 * tap closes it.
 */
class PopupClickListener implements View.OnClickListener {
    final CommunityArticleAdapter adapter;
    final View button;
    final ViewGroup container;
    final int isLike;
    final String articleId;

    PopupClickListener(CommunityArticleAdapter adapter, View button, ViewGroup container, int isLike, String articleId) {
        this.adapter = adapter;
        this.button = button;
        this.container = container;
        this.isLike = isLike;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        // A tap while the popup shows only closes it, and no new popup is built.
        if (adapter.alternatePopup != null && adapter.alternatePopup.isShowing()) {
            adapter.alternatePopup.dismiss();
            return;
        }
        View contentView = View.inflate(adapter.context, R.layout.pop_sf_likecomment_layout, null);
        adapter.alternatePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        adapter.alternatePopup.setBackgroundDrawable(new BitmapDrawable());
        adapter.alternatePopup.setOutsideTouchable(true);
        adapter.alternatePopup.setTouchable(true);
        // Measuring with unspecified sizes (0) gives the content's natural width and height before
        // it is shown, which the offsets below need.
        contentView.measure(0, 0);
        LinearLayout likeLayout = (LinearLayout) contentView.findViewById(R.id.pop_sf_like_lin);
        TextView likeText = (TextView) contentView.findViewById(R.id.pop_sf_like_txt);
        LinearLayout commentLayout = (LinearLayout) contentView.findViewById(R.id.pop_sf_comment_lin);
        // isLike 1 shows the unlike label, and any other value shows like.
        likeText.setText(isLike == 1 ? "取消赞" : "赞");
        likeLayout.setOnClickListener(new PopupDismissClickListener(adapter, articleId));
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.alternatePopup.dismiss();
                adapter.showCommentDialog(button, container, 0, articleId);
            }
        });
        // Puts the popup left of the button and centers the two vertically. For example, with a
        // popup 60px high and a button 40px high, the y offset is -(60+40)/2 = -50 from the
        // button's bottom, so the popup's top sits 10px above the button's top.
        adapter.alternatePopup.showAsDropDown(button, -contentView.getMeasuredWidth(),
                -(contentView.getMeasuredHeight() + button.getHeight()) / 2);
    }
}
