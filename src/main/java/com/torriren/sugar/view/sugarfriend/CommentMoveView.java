/*
 * Shows the comment list of one community article inside a row, with a fold control when there are
 * more than five comments. bind copies the article's comments and calls refreshComments.
 * refreshComments uses the comment count and the expand flag kept on the article bean to choose
 * between the fold text, the expanded list, or hiding both. CommentAdapter fills rows from
 * visibleComments, which expandComments appends to, and wires taps on avatars, names and
 * replied-to users to listeners. confirmDelete shows a confirmation dialog that is handed a
 * callback object.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommunityArticleAdapter;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.framework.util.FragmentHelper;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;
import com.torriren.sugar.view.otherview.HighlightTextBuilder;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区文章评论列表
 */
public class CommentMoveView extends LinearLayout {

    private View rootView;
    private TextView unfoldText, unfoldLine;
    private ScrollListView listView;
    private CommentAdapter adapter;
    FragmentHelper parentPage;
    Context context;
    private CommunityArticleListBean article;
    private DialogHelper confirmDialog;
    /**
     * Full copy of the article's comments, rebuilt on each bind.
     */
    private List<CommentListBean> comments = new ArrayList<>();
    /**
     * Backs CommentAdapter; getCount and getView read only this list.
     */
    List<CommentListBean> visibleComments = new ArrayList<>();
    String articleId;
    /**
     * Receives taps on replied-to names inside comment text.
     */
    CommunityArticleAdapter.CommunityActionListener replyListener;

    public CommentMoveView(Context context) {
        super(context);
        this.context = context;
        confirmDialog = new DialogHelper(CommentMoveView.this.context);
        // View.inflate with this view as parent returns this view, so rootView is this layout.
        // initViews must run after this line.
        rootView = View.inflate(CommentMoveView.this.context, R.layout.adapter_sfc_commentmove_item5, CommentMoveView.this);
        initViews();
    }

    public CommentMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        confirmDialog = new DialogHelper(CommentMoveView.this.context);
        rootView = View.inflate(CommentMoveView.this.context, R.layout.adapter_sfc_commentmove_item5, CommentMoveView.this);
        initViews();
    }

    public CommentMoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        confirmDialog = new DialogHelper(CommentMoveView.this.context);
        rootView = View.inflate(CommentMoveView.this.context, R.layout.adapter_sfc_commentmove_item5, CommentMoveView.this);
        initViews();
    }

    /**
     * Both lists are cleared first so a recycled row drops the previous article's comments.
     * article.getCommentList() must not be null.
     */
    public void bind(FragmentHelper parent, CommunityArticleListBean article, String articleId,
            CommunityArticleAdapter.CommunityActionListener listener) {
        this.parentPage = parent;
        comments.clear();
        visibleComments.clear();
        this.article = article;
        this.comments.addAll(article.getCommentList());
        this.articleId = articleId;
        replyListener = listener;
        refreshComments();
    }

    private void initViews() {
        unfoldText = (TextView) rootView.findViewById(R.id.item_unfoldcomment_txt);
        unfoldLine = (TextView) rootView.findViewById(R.id.item_unfoldcomment_line);
        listView = (ScrollListView) rootView.findViewById(R.id.item5_sfs_listview);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        // Item clicks and fold-text clicks go to helper listener objects that are given this view.
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        unfoldText.setOnClickListener(new CommentMoveClickListener(this));
    }

    class CommentAdapter extends BaseAdapter {
        private CommentAdapter() {
        }

        /** The comment view this adapter fills. */
        CommentMoveView owner() {
            return CommentMoveView.this;
        }

        @Override
        public int getCount() {
            return visibleComments.size();
        }

        /**
         * Rows carry no item object and no id (getItemId returns 0), so click handling has to work
         * from the position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        /**
         * avatarView is not used; the listener is built only from the user fields.
         */
        public View.OnClickListener userClickListener(View avatarView, String useId, int userType, String mobile, String huanXinCode) {
            return new AvatarClickListener(this, useId, userType, mobile, huanXinCode);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled views reuse their ViewHolder. Any field not set on every pass below keeps
            // the value from the row shown there before.
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(CommentMoveView.this.context, R.layout.adapter_communitycomment_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CommentListBean current = visibleComments.get(position);
            if (current != null) {
                if (current.getIsDatebao()==0){
                    holder.datebaoView.setVisibility(View.GONE);
                }else {
                    holder.datebaoView.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(current.getGender())) {
                    holder.genderView.setVisibility(View.GONE);
                } else {
                    holder.genderView.setVisibility(View.VISIBLE);
                    // "1" shows the women icon and "0" the man icon. Any other non-empty value
                    // leaves whatever background the recycled row had.
                    if (current.getGender().equals("1")) {
                        holder.genderView.setBackgroundResource(R.drawable.sfc_women);
                    } else if (current.getGender().equals("0")) {
                        holder.genderView.setBackgroundResource(R.drawable.sfc_man);
                    }
                }
                if (current.getIsNVip() == 1) {
                    holder.vipView.setVisibility(View.VISIBLE);
                    holder.vipView.setBackgroundResource(R.drawable.ic_sugar_friend_vip_high);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.sfc_nameredcolor));
                } else {
                    holder.vipView.setVisibility(View.GONE);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.sfc_username_txtcolor));
                }
                if (TextUtils.isEmpty(current.getEducation())) {
                    holder.doctorView.setVisibility(View.GONE);
                } else {
                    holder.doctorView.setVisibility(View.VISIBLE);
                    holder.doctorView.setText(current.getEducation());
                }
                // Falls back to the masked mobile when the name is empty. If both are empty, the
                // name text is not touched and a recycled row keeps its previous name.
                if (TextUtils.isEmpty(current.getUserName())) {
                    if (!TextUtils.isEmpty(current.getUserMobile())) {
                        holder.nameView.setText(SugarUtils.maskPhone(current.getUserMobile()));
                    }
                } else {
                    holder.nameView.setText(current.getUserName());
                }
                holder.timeView.setText(current.getReplyTime());
                holder.avatarView.setImageURI(current.getUserImage());
                holder.avatarView.setOnClickListener(userClickListener(holder.avatarView, current.getUserId(),
                        current.getUserType(), current.getUserMobile(), current.getHuanXinCode()));
                holder.nameView.setOnClickListener(userClickListener(holder.nameView, current.getUserId(),
                        current.getUserType(), current.getUserMobile(), current.getHuanXinCode()));
                //回复等
                if (TextUtils.isEmpty(current.getReplyedUserId())) {
                    Spannable span = SmileUtils.getSmiledText(context, current.getComment());
                    holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
                } else {
                    // When the replied name is empty, the masked reply mobile stands in. If both
                    // are empty, the content text is left unchanged.
                    if (TextUtils.isEmpty(current.getReplyedName())) {
                        if (!TextUtils.isEmpty(current.getReplyMobile())) {
                            String enName = SugarUtils.maskPhone(current.getReplyMobile());
                            String content = "回复" + enName + "：" + current.getComment();
                            HighlightTextBuilder builder = new HighlightTextBuilder(CommentMoveView.this.context, content,
                                    enName + "：", R.color.sfc_username_txtcolor).highlight();
                            Spannable textContent = SmileUtils.getSmiledText(context, builder.getSpannable());
                            // The span runs from index 2, just past the two-character reply
                            // prefix, to name length + 3, covering the name and the full-width
                            // colon after it. Example: name "Li" gives a span from 2 to 5.
                            textContent.setSpan(new ReplyUserSpan(enName, current.getReplyedUserId(), current.getReplyedUserType(),
                                    current.getReplyMobile(), current.getReplyHuanXinCode()), 2, enName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.contentView.setText(textContent, TextView.BufferType.SPANNABLE);
                            // The movement method is set only on reply rows, so their span
                            // receives taps.
                            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else {
                        String left = "回复" + current.getReplyedName() + "：" + current.getComment();
                        HighlightTextBuilder builder = new HighlightTextBuilder(CommentMoveView.this.context, left,
                                current.getReplyedName() + "：", R.color.sfc_username_txtcolor).highlight();
                        Spannable textContent = SmileUtils.getSmiledText(context, builder.getSpannable());
                        textContent.setSpan(new ReplyUserSpan(current.getReplyedName(), current.getReplyedUserId(),
                                current.getReplyedUserType(), current.getReplyMobile(), current.getReplyHuanXinCode()), 2,
                                current.getReplyedName().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.contentView.setText(textContent, TextView.BufferType.SPANNABLE);
                        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
            return view;
        }

        private class ViewHolder {
            TextView nameView, timeView, contentView,doctorView,vipView,genderView,datebaoView;
            SimpleDraweeView avatarView;

            public ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.item_commentname_txt);
                genderView= (TextView) view.findViewById(R.id.item_comment_gender);
                timeView = (TextView) view.findViewById(R.id.item_commentreplytime_txt);
                contentView = (TextView) view.findViewById(R.id.item_commentcont_txt);
                avatarView = (SimpleDraweeView) view.findViewById(R.id.item_commentimage_img);
                doctorView = (TextView) view.findViewById(R.id.item_attendingdoctor);
                vipView= (TextView) view.findViewById(R.id.item_vip);
                datebaoView= (TextView) view.findViewById(R.id.item_bao);
            }
        }
    }

    /**
     * Appends only comments from index 5 onward to visibleComments, without clearing it first, so
     * a second call with no bind in between adds them again. Example: 8 comments add indices 5, 6
     * and 7, giving three rows. It then records the expanded state on the article so a later bind
     * reopens it.
     */
    final void expandComments() {
        setUnfoldVisible(false);
        for (int i = 0; i < comments.size(); i++) {
            if (i > 4) {
                visibleComments.add(comments.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // Must come after setUnfoldVisible(false), which hides the list as well.
        listView.setVisibility(VISIBLE);
        unfoldText.setVisibility(View.GONE);
        unfoldLine.setVisibility(VISIBLE);
        article.setCommentExpand(true);
        Logger.error("现实状态", "展开");
    }

    /**
     * With more than five comments, an expanded article goes straight to expandComments and any
     * other shows only the fold text. With five or fewer, the fold text, line and list are all
     * hidden.
     */
    private void refreshComments() {
        if (comments.size() > 5) {
            if (article.isCommentExpand()) {
                expandComments();
            } else {
                setUnfoldVisible(true);
            }
        } else {
            setUnfoldVisible(false);
        }
        adapter.notifyDataSetChanged();
    }

    private class ReplyUserSpan extends ClickableSpan {
        String name, userId, mobile, huanXinCode;
        int userType;

        public ReplyUserSpan(String name, String userId, int userType, String mobile, String huanXinCode) {
            super();
            this.name = name;
            this.userId = userId;
            this.userType = userType;
            this.mobile = mobile;
            this.huanXinCode = huanXinCode;
        }

        /**
         * Skips the base call, so only the colour is set here.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#596d96"));
        }

        @Override
        public void onClick(View widget) {
            // Reads the enclosing view's current listener at click time.
            if (replyListener != null) {
                replyListener.onUserTapped(userId, userType, mobile, huanXinCode);
            }
        }
    }

    /**
     * The dialog is handed a CommentMoveCallback built from this view and commentId.
     */
    void confirmDelete(String commentId) {
        confirmDialog.showDialog("是否删除这条评论？",
                context.getString(R.string.ensure), context.getString(R.string.cancel),
                new CommentMoveCallback(this, commentId));
    }

    /**
     * true shows only the fold text. false hides the fold text, list and divider alike, so a
     * caller such as expandComments must show the list again itself.
     */
    public void setUnfoldVisible(boolean visible) {
        Logger.error("现实状态", visible + "");
        if (visible) {
            unfoldText.setVisibility(View.VISIBLE);
            unfoldLine.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            unfoldText.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            unfoldLine.setVisibility(View.GONE);
        }
    }
}
