/*
 * Renders a list of community posts in a ListView, giving each row one of six layouts chosen by
 * the post's community type and filling it through a per-row ViewHolder. Rows are recycled:
 * getView inflates and looks up views only when no convertView is given, keeps the holder as the
 * view tag, then rebinds the shared header, text, tags, link and like fields and the
 * layout-specific images, video cover or comment list on every call. Taps are routed to the host's
 * CommunityActionListener, or to this adapter's confirm dialog, comment dialog, copy popup and
 * image pager. The listener objects are built with this adapter, and the package-private show and
 * start methods let classes in the same package call back into it.
 */
package com.torriren.sugar.adapter.sugarfriend;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommentLikesInfoBean;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.FragmentHelper;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.framework.util.LayoutUtils;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.view.otherview.MyTextunfoldView;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.torriren.sugar.view.otherview.support.friendCircle.ShowpinglunDialogFragment;
import com.torriren.sugar.view.sugarfriend.CommentLikesInfoView;
import com.torriren.sugar.view.sugarfriend.CommentMoveView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子帖子列表
 */
public class CommunityArticleAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, so adapter and caller share one list; a
     * caller that changes it must call notifyDataSetChanged. A null list would make getCount
     * throw.
     */
    private List<CommunityArticleListBean> articles = new ArrayList<CommunityArticleListBean>();
    String tag;
    private LayoutInflater inflater;
    Context context;
    ClipboardManager clipboardManager = null;
    /**
     * Built once in the constructor and reused by showDeleteConfirm for both comment and post
     * deletion prompts.
     */
    private DialogHelper confirmDialog;
    /**
     * Used to show the comment input dialog under the tag "custom", and handed to each
     * CommentMoveView so those views can open dialogs of their own.
     */
    FragmentHelper dialogManager;

    /**
     * Host callback that is passed on to the likes view, the nested comment adapters, the comment
     * dialog and each CommentMoveView, so taps inside a row reach the same handler as taps on the
     * row itself.
     */
    CommunityActionListener listener;
    boolean allowActions = false;
    /**
     * Reassigned with a new PopupWindow on every showPopupMenu call; the field holds only the most
     * recent one.
     */
    PopupWindow popupMenu;
    PopupWindow alternatePopup;

    /**
     * The context must be able to supply LAYOUT_INFLATER_SERVICE, and it must be an Activity if
     * images are opened, because startImagePager casts it. It is assigned first because the
     * inflater and the DialogHelper are both built from it.
     */
    public CommunityArticleAdapter(Context context, String tag, FragmentHelper dialogManager, List<CommunityArticleListBean> articles, CommunityActionListener listener, boolean allowActions) {
        this.context = context;
        this.tag = tag;
        this.dialogManager = dialogManager;

        this.articles = articles;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.confirmDialog = new DialogHelper(this.context);

        this.listener = listener;
        this.allowActions = allowActions;
    }


    /**
     * The row count is the size of the shared list, so the ListView sees additions or removals
     * only after the host notifies the adapter.
     */
    @Override
    public int getCount() {
        return articles.size();
    }

    /**
     * Returns null for every position, so code that reads rows through getItem, such as ListView
     * click or selection helpers, receives null; rows read the list directly instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so item ids cannot tell posts apart; click handlers here capture
     * article ids themselves.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Android requires getItemViewType to return a value from 0 to getViewTypeCount minus 1.
     * getItemViewType returns 1 to 6, so a count of 7 covers them, with 0 never used.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Maps a post to a layout type. Community types 1 to 6 map to themselves, and anything else
     * becomes 4, the share layout; for example, type 9 is drawn with the item4 layout, which has
     * no images, video or comment list.
     */
    @Override
    public int getItemViewType(int position) {

        if (articles.get(position).getCommunity_type() == 1) {
            //图文
            return 1;
        } else if (articles.get(position).getCommunity_type() == 2) {
            //纯图
            return 2;
        } else if (articles.get(position).getCommunity_type() == 3) {
            //纯文
            return 3;
        } else if (articles.get(position).getCommunity_type() == 4) {
            //分享
            return 4;
        } else if (articles.get(position).getCommunity_type() == 5) {
            //视频
            return 5;
        } else if (articles.get(position).getCommunity_type() == 6) {
            //视频
            return 6;
        }
        // Unknown community types fall back here, so the type never leaves the 1 to 6 range that
        // the two switches in getView handle.
        return 4;
    }

    /**
     * Builds or rebinds one row in two passes. The first switch runs only for a fresh row and
     * finds that layout's views. Then the shared fields are bound for every type. A second switch
     * binds what is specific to the layout: image grid or single image, video cover, comment list.
     * Every value is reset on each call because the view may still show another post.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The type is computed once and used by both switches. ListView hands back a convertView
        // only for a row of the same type, so the holder in the tag always matches the layout
        // being bound.
        int type = this.getItemViewType(position);
        final ViewHolder viewHolder;

        // Only a fresh row pays for inflation and the findViewById lookups. Inflating with a null
        // parent means the item root's layout params are not applied by a parent.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // All six cases look up the shared header, text, tag, link, like and comment-header
            // views, so the common binding below can use them for any type. Lookups that appear in
            // only some layouts are the comment list and CommentMoveView (types 1, 3 and 5), the
            // single image (types 1 and 2), the grid (types 1, 2 and 5) and the video cover (types
            // 5 and 6). If a layout lacked one of the shared ids, findViewById would return null
            // and the binding would throw.
            switch (type) {
                case 1:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item1, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.commentListView = (ScrollListView) convertView
                            .findViewById(R.id.item_sugarfriends_listview);
                    viewHolder.imageGridView = (ExpandGridView) convertView
                            .findViewById(R.id.item_sugarfriends_gridview);
                    viewHolder.singleImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_sugarfriends_img);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.commentMoveView = (CommentMoveView) convertView
                            .findViewById(R.id.item_sugarfriends_commentmoveview);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);
                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    break;
                case 2:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item2, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.imageGridView = (ExpandGridView) convertView
                            .findViewById(R.id.item_sugarfriends_gridview);
                    viewHolder.singleImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_sugarfriends_img);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);

                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);

                    break;
                case 3:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item3, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.commentListView = (ScrollListView) convertView
                            .findViewById(R.id.item_sugarfriends_listview);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.commentMoveView = (CommentMoveView) convertView
                            .findViewById(R.id.item_sugarfriends_commentmoveview);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);
                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    break;
                case 4:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item4, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);

                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);

                    break;
                case 5:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item1_video_comment, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.commentListView = (ScrollListView) convertView
                            .findViewById(R.id.item_sugarfriends_listview);
                    viewHolder.imageGridView = (ExpandGridView) convertView
                            .findViewById(R.id.item_sugarfriends_gridview);
                    viewHolder.videoImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_sugarfriends_video_img);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.commentMoveView = (CommentMoveView) convertView
                            .findViewById(R.id.item_sugarfriends_commentmoveview);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);
                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    break;

                case 6:
                    convertView = inflater.inflate(
                            R.layout.adapter_sugerfriendcommunity_item1_video, null);
                    viewHolder.nameText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_name);
                    viewHolder.genderText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_gender);
                    viewHolder.locationText = (TextView) convertView
                            .findViewById(R.id.sf_tv_location_name);
                    viewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_time);
                    viewHolder.avatarImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.adapter_touxiang_img);
                    viewHolder.unfoldTextView = (MyTextunfoldView) convertView
                            .findViewById(R.id.item_sfc_myTextunfoldView);
                    viewHolder.stickText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_stick);
                    viewHolder.typeText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_type);
                    viewHolder.typeImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_typeimg);
                    viewHolder.adoreCountText = (TextView) convertView.findViewById(R.id.tv_adore_num);
                    viewHolder.adoreImage = (ImageView) convertView.findViewById(R.id.iv_adore);
                    viewHolder.poppingImage = (ImageView) convertView
                            .findViewById(R.id.item_sugarfriends_popping);
                    viewHolder.deleteText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_deletearticle);
                    viewHolder.videoImage = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_sugarfriends_video_img);
                    viewHolder.vipText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_vip);
                    viewHolder.baoText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_bao);
                    viewHolder.doctorText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_attendingdoctor);
                    viewHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.item_sfc_mytextlink_li);
                    viewHolder.linkText = (TextView) convertView.findViewById(R.id.item_sfc_mytextlink_txt);
                    //点赞
                    viewHolder.likesPersonView = (CommentLikesInfoView) convertView
                            .findViewById(R.id.item_sugarfriends_likesperson);
                    viewHolder.likesLine = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_likespersonline);
                    viewHolder.commentTopText = (TextView) convertView
                            .findViewById(R.id.item_sugarfriends_comment_topimg);

                    break;

                // getItemViewType never returns a value outside 1 to 6, so this branch does not
                // run; if it did, convertView would stay null and setTag would throw.
                default:
                    break;
            }

            // Storing the holder on the view lets a recycled row skip every lookup above and go
            // straight to binding.
            convertView.setTag(viewHolder);
        } else {
            // The tag set when this row was first inflated, filled for the same type as the
            // current position.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row returns with whatever a recycled view last
        // displayed.
        final CommunityArticleListBean article = articles.get(position);  //该资讯的实体类
        if (null != article) {
            //时间
            if (null != viewHolder.timeText) {
                // This is the single view checked for null before use; every other shared view is
                // assumed present in all six layouts.
                viewHolder.timeText.setText(article.getPublishTime());
            }

            //用户头像
            viewHolder.avatarImage.setImageURI(article.getUserImage());
            //用户名
            if (TextUtils.isEmpty(article.getUserName())) {
                // An empty name falls back to the mobile number, passed through
                // SugarUtils.maskPhone first; when both are empty, setText is not called.
                if (!TextUtils.isEmpty(article.getUserMobile())) {
                    //名字为空，显示手机号
                    viewHolder.nameText.setText(SugarUtils.maskPhone(article.getUserMobile()));
                }

            } else {
                viewHolder.nameText.setText(article.getUserName());
            }
            //性别
            if (TextUtils.isEmpty(article.getGender())) {
                viewHolder.genderText.setVisibility(View.GONE);
            } else {
                viewHolder.genderText.setVisibility(View.VISIBLE);
                // Gender "1" selects the women badge and "0" the man badge; any other non-empty
                // value shows the badge with its background unchanged.
                if (article.getGender().equals("1")) {
                    //女
                    viewHolder.genderText
                            .setBackgroundResource(R.drawable.sfc_women);
                } else if (article.getGender().equals("0")) {
                    //男
                    viewHolder.genderText
                            .setBackgroundResource(R.drawable.sfc_man);
                }
            }

            //资讯简介
            String content = article.getContent();
            //获取话题名称
            String topicName = article.getTopicName();
            // The text block is hidden when the body and the topic name are both empty. A topic
            // alone still shows the block, because setTopicText receives the topic even when the
            // content is empty.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(topicName)) {
                viewHolder.unfoldTextView.setVisibility(View.GONE);
            } else {
                viewHolder.unfoldTextView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(topicName)) {
                    // With a topic, the text gets a clickable span built with this adapter, the
                    // article and the topic name, so tapping the topic is handled separately from
                    // the body.
                    viewHolder.unfoldTextView.setTopicText(content, topicName, new TopicClickableSpan(this, article, topicName));
                } else {
                    viewHolder.unfoldTextView.setText(content);
                }
                // The toggle listener is given the article, so expanding or collapsing the text is
                // tied to this post rather than to the recycled view.
                viewHolder.unfoldTextView.setToggleListener(new CommunityArticleUnfoldListener(this, article, article));

                // The expanded state is read from the bean on each bind, so a recycled view shows
                // each post's own expanded or collapsed state instead of the previous row's.
                viewHolder.unfoldTextView.setExpanded(article.isContentExpand());
            }

            //标签 1:热门 2:头条 3:置顶
            if (article.getIsSticky() == 0) {
                //不置顶
                if (article.getTag() == 1) {
                    //热门
                    viewHolder.stickText.setVisibility(View.VISIBLE);
                    // An isSticky of 0 lets the tag choose the badge: 1 is hot, 2 is headline, 3
                    // is stick, and other values hide it. Any non-zero isSticky forces the stick
                    // badge. For example, isSticky 0 with tag 2 shows the headline icon, while
                    // isSticky 1 with tag 2 shows the stick icon.
                    viewHolder.stickText.setBackgroundResource(R.drawable.sf_icon_hot);
                } else if (article.getTag() == 2) {
                    //头条
                    viewHolder.stickText.setVisibility(View.VISIBLE);
                    viewHolder.stickText.setBackgroundResource(R.drawable.sf_icon_headline);
                } else if (article.getTag() == 3) {
                    //置顶
                    viewHolder.stickText.setVisibility(View.VISIBLE);
                    viewHolder.stickText.setBackgroundResource(R.drawable.sf_icon_stick);
                } else {
                    viewHolder.stickText.setVisibility(View.GONE);
                }
            } else {
                //置顶
                viewHolder.stickText.setVisibility(View.VISIBLE);
                viewHolder.stickText.setBackgroundResource(R.drawable.sf_icon_stick);
            }

            // Concatenating with an empty string turns a null profile into the text "null" rather
            // than throwing.
            viewHolder.typeText.setText("" + article.getUserProfile());
            // The type icon is hidden for every post and every layout.
            viewHolder.typeImage.setVisibility(View.GONE);
            // The delete action appears only on posts whose numeric user id equals the signed-in
            // user's id from UserPrefs. The id string is parsed on each bind, so a null or
            // non-numeric id throws NumberFormatException from getView.
            if (Integer.parseInt(article.getUserId()) == UserPrefs.getInstance(context).getUserId()) {
                viewHolder.deleteText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteText.setVisibility(View.GONE);
            }

            //糖豆娃的标识
            if (article.getIsDatebao() == 0) {
                // Zero hides this badge and any other value shows it.
                viewHolder.baoText.setVisibility(View.GONE);
            } else {
                viewHolder.baoText.setVisibility(View.VISIBLE);
            }

            // VIP标识 1是、0否
            if (article.getIsNVip() == 1) {
                // An isNVip of exactly 1 shows the VIP badge and colours the name red. Every other
                // value hides the badge and restores the normal name colour; both branches set the
                // colour, so a recycled row never keeps a VIP colour.
                viewHolder.vipText.setVisibility(View.VISIBLE);
                viewHolder.vipText.setBackgroundResource(R.drawable.ic_sugar_friend_vip_high);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.sfc_nameredcolor));
            } else {
                viewHolder.vipText.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.sfc_username_txtcolor));
            }

            //关注的医生
            if (TextUtils.isEmpty(article.getEducation())) {
                // The doctor label is filled from the article's education field and hidden when
                // that field is empty.
                viewHolder.doctorText.setVisibility(View.GONE);
            } else {
                viewHolder.doctorText.setVisibility(View.VISIBLE);
                viewHolder.doctorText.setText(article.getEducation());
            }

            //时间下面的位置
            if (TextUtils.isEmpty(article.getLocation()) ||
                    article.getLocation().equals("不显示")) {
                // The location is hidden when empty or when it equals the literal "不显示" (do not
                // show), so that marker never appears as a place name.
                viewHolder.locationText.setVisibility(View.GONE);
            } else {
                viewHolder.locationText.setVisibility(View.VISIBLE);
                viewHolder.locationText.setText(article.getLocation());
            }
            //链接
            if (TextUtils.isEmpty(article.getLinkUrl())) {
                // Without a link URL the whole link row is hidden; its click handlers are still
                // attached further down.
                viewHolder.linkLayout.setVisibility(View.GONE);
            } else {
                viewHolder.linkLayout.setVisibility(View.VISIBLE);
                // The category chooses a fixed label: 5, 7, 6, 8 and 10 each map to a string
                // resource, and any other category shows the raw link URL itself.
                if (article.getCategory() == 5) {
                    viewHolder.linkText.setText(context.getString(R.string.shopping_group_buy_go));
                } else if (article.getCategory() == 7) {
                    viewHolder.linkText.setText(context.getString(R.string.shopping_group_buy_sendredpar_go));
                } else if (article.getCategory() == 6) {
                    viewHolder.linkText.setText(context.getString(R.string.sugarfriend_rlinktxt));
                } else if (article.getCategory() == 8) {
                    viewHolder.linkText.setText(context.getString(R.string.sugarfriend_rlinkviphealthtxt));
                } else if (article.getCategory() == 10) {
                    viewHolder.linkText.setText(context.getString(R.string.sugarfriend_rlinktxt_4_today));
                } else {
                    viewHolder.linkText.setText(article.getLinkUrl() + "");
                }

                //自定义文本显示
                UploadSugarLinkUrlBean linkUrlBean = GsonHelper.getInstance().fromJson(article.getLinkUrl(), UploadSugarLinkUrlBean.class);
                if (null != linkUrlBean && !TextUtils.isEmpty(linkUrlBean.getLinkUrlTitle())) {
                    viewHolder.linkText.setText(linkUrlBean.getLinkUrlTitle());
                }
            }

            //点赞 评论 是否点赞(0或1)
            int likes = article.getLikes();
            // A value of 1 means the current user has liked the post; any other value draws the
            // empty heart.
            int isLike = article.getCurrentUserLike();
            // The comment count is taken from the comment list itself, so a null list would throw
            // here, before the type switch.
            int commentCount = article.getCommentList().size();

            List<CommentLikesInfoBean> commentLikesInfoBeanList = article.getLikesInfo();
            if (null != commentLikesInfoBeanList && commentLikesInfoBeanList.size() > 0) {
                // The liker avatars are rebound only when the list has entries; whether the view
                // is shown is decided below from the like count, not from this list.
                viewHolder.likesPersonView.bind(commentLikesInfoBeanList, 1, listener, true);
            }

            //喜欢图标
            if (isLike == 1) {
                viewHolder.adoreImage.setImageResource(R.drawable.adore);
            } else {
                viewHolder.adoreImage.setImageResource(R.drawable.no_adore);
            }

            //喜欢数量
            viewHolder.adoreCountText.setText("" + likes);

            // Visibility of the comment header, likers view and divider follows two counts. With 0
            // comments and 0 likes all three are hidden. With 3 comments and 0 likes only the
            // header shows. With 0 comments and 5 likes the header and likers show. With both
            // above 0 the divider between them also shows.
            if (commentCount <= 0 && likes <= 0) {
                viewHolder.commentTopText.setVisibility(View.GONE);
                viewHolder.likesPersonView.setVisibility(View.GONE);
                viewHolder.likesLine.setVisibility(View.GONE);
            } else {
                viewHolder.commentTopText.setVisibility(View.VISIBLE);

                if (likes > 0) {
                    viewHolder.likesPersonView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.likesPersonView.setVisibility(View.GONE);
                }

                if (commentCount > 0 && likes > 0) {
                    viewHolder.likesLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.likesLine.setVisibility(View.GONE);
                }
            }

            // Every click handler is rebuilt on each bind around this post's id, so a recycled row
            // never acts on the post it showed before.
            final String articleId = article.getArticleId();
            // The popup handler receives the row's container and the current like state, so it can
            // open the comment dialog for this row and reflect whether the post is liked.
            viewHolder.poppingImage.setOnClickListener(createPopupClickListener(viewHolder.poppingImage, parent, isLike, articleId));
            viewHolder.deleteText.setOnClickListener(createDeleteClickListener(articleId));

            // The expand listener is given the text view itself, not the article.
            viewHolder.unfoldTextView.setExpandListener(createTextUnfoldListener(viewHolder.unfoldTextView));

            //喜欢的点击事件
            viewHolder.adoreImage.setOnClickListener(createLikeClickListener(articleId));
            // A tap on the link row hands the whole article to its handler. A long press passes
            // just the URL and category, which are enough to copy or label the link.
            viewHolder.linkLayout.setOnClickListener(new ArticleClickListener(this, article));
            viewHolder.linkLayout.setOnLongClickListener(createLinkLongClickListener(article.getLinkUrl(),article.getCategory()));

            // The avatar and the name each get their own listener built from the same user id,
            // type, mobile and chat code, so tapping either opens the same user.
            viewHolder.avatarImage.setOnClickListener(createUserClickListener(article.getUserId(), article.getUserType(),
                    article.getUserMobile(), article.getHuanXinCode()));
            viewHolder.nameText.setOnClickListener(createUserClickListener(article.getUserId(), article.getUserType(),
                    article.getUserMobile(), article.getHuanXinCode()));

            //图片资源
            final ArrayList<String> thumbUrlList = new ArrayList<String>();
            final ArrayList<String> bigUrlList = new ArrayList<String>();
            for (int i = 0; i < article.getHdImages().size(); i++) {
                bigUrlList.add(article.getHdImages().get(i).getThumbnail());
            }
            for (int i = 0; i < article.getThumbnails().size(); i++) {
                thumbUrlList.add(article.getThumbnails().get(i).getThumbnail());
            }

            // The second switch binds only the views the first switch looked up for the same type,
            // so fields that stay null for a layout are never touched here.
            switch (type) {
                case 1:
                    // 图文
                    //首张图片
                    final String firstImg = article.getThumbnails().get(0).getThumbnail();
                    //首张大图
                    final String bigImg = article.getHdImages().get(0).getThumbnail();
                    // The choice counts HD images. With 3, the grid shows all thumbnails and the
                    // single image is hidden; with 1, the single image shows the first thumbnail
                    // and the grid is hidden.
                    if (bigUrlList.size() > 1) {
                        viewHolder.imageGridView.setVisibility(View.VISIBLE);
                        viewHolder.singleImage.setVisibility(View.GONE);
                        // The grid adapter is kept on the holder, so a recycled row reuses it and
                        // only its contents are replaced with this post's thumbnails.
                        if (viewHolder.imageAdapter == null) {
                            viewHolder.imageAdapter = new ImageGridAdapter(context);
                            viewHolder.imageAdapter.getList().clear();
                            viewHolder.imageAdapter.getList().addAll(article.getThumbnails());
                            viewHolder.imageGridView.setAdapter(viewHolder.imageAdapter);
                        } else {
                            viewHolder.imageAdapter.getList().clear();
                            viewHolder.imageAdapter.getList().addAll(article.getThumbnails());
                            viewHolder.imageGridView.setAdapter(viewHolder.imageAdapter);
                            viewHolder.imageAdapter.notifyDataSetChanged();
                        }

                        // Grid taps hand over both URL lists, so the tapped index can select the
                        // matching thumbnail and HD image.
                        viewHolder.imageGridView.setOnItemClickListener(new ImageGridItemClickListener(this, thumbUrlList, bigUrlList));
                    } else {
                        viewHolder.imageGridView.setVisibility(View.GONE);
                        viewHolder.singleImage.setVisibility(View.VISIBLE);
                        viewHolder.singleImage.setImageURI(firstImg);
                    }
                    // This handler is set even when the grid is shown. It receives the first HD
                    // and first thumbnail URLs.
                    viewHolder.singleImage.setOnClickListener(new ImageClickListener(this, bigImg, firstImg));
                    final List<CommentListBean> commentList = article.getCommentList();
                    // The comment adapter is created once per row view and then reused; each bind
                    // clears its list and refills it from this post's comments before notifying.
                    if (viewHolder.commentAdapter == null) {
                        viewHolder.commentAdapter = new CommentListAdapter(context, 1, listener);
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(commentList);
                        viewHolder.commentListView.setAdapter(viewHolder.commentAdapter);
                    } else {
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(commentList);
                        viewHolder.commentAdapter.notifyDataSetChanged();
                    }

                    // The comment action view is rebound to this post and id on each bind,
                    // together with the shared dialog manager and listener.
                    viewHolder.commentMoveView.bind(dialogManager, article, articleId, listener);
                    // Taps on a comment get this post's comment list and id plus the row's parent,
                    // which showCommentDialog later treats as the ListView to scroll.
                    viewHolder.commentListView.setOnItemClickListener(new CommentItemClickListener2(this, commentList, articleId, parent));
                    break;

                case 2://纯图
                    //首张图片
                    final String firstImg2 = article.getThumbnails().get(0).getThumbnail();
                    //首张大图
                    final String bigImg2 = article.getHdImages().get(0).getThumbnail();
                    if (bigUrlList.size() > 1) {
                        viewHolder.imageGridView.setVisibility(View.VISIBLE);
                        viewHolder.singleImage.setVisibility(View.GONE);
                        if (viewHolder.imageAdapter == null) {
                            viewHolder.imageAdapter = new ImageGridAdapter(context);
                            viewHolder.imageAdapter.getList().clear();
                            viewHolder.imageAdapter.getList().addAll(article.getThumbnails());
                            viewHolder.imageGridView.setAdapter(viewHolder.imageAdapter);
                        } else {
                            viewHolder.imageAdapter.getList().clear();
                            viewHolder.imageAdapter.getList().addAll(article.getThumbnails());
                            viewHolder.imageGridView.setAdapter(viewHolder.imageAdapter);
                            viewHolder.imageAdapter.notifyDataSetChanged();
                        }
                        // Image-only posts fill the grid the same way as type 1 but attach their
                        // own grid and single-image handler classes, and they have no comment
                        // list.
                        viewHolder.imageGridView.setOnItemClickListener(new ImageListItemClickListener(this, thumbUrlList, bigUrlList));
                    } else {
                        viewHolder.imageGridView.setVisibility(View.GONE);
                        viewHolder.singleImage.setVisibility(View.VISIBLE);
                        viewHolder.singleImage.setImageURI(firstImg2);
                    }
                    viewHolder.singleImage.setOnClickListener(new PictureClickListener(this, bigImg2, firstImg2));
                    break;
                case 3://纯文
                    //评论
                    final List<CommentListBean> comment3List = article.getCommentList();
                    if (viewHolder.commentAdapter == null) {
                        viewHolder.commentAdapter = new CommentListAdapter(context, 1, listener);
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(comment3List);
                        viewHolder.commentListView.setAdapter(viewHolder.commentAdapter);
                    } else {
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(comment3List);
                        viewHolder.commentAdapter.notifyDataSetChanged();
                    }

                    viewHolder.commentMoveView.bind(dialogManager, article, articleId, listener);
                    viewHolder.commentListView.setOnItemClickListener(new CommentItemListener(this, comment3List, articleId, parent));
                    break;

                case 4://分享

                    // Share posts need nothing beyond the shared binding above.
                    break;
                case 5://视频
                    final String thumbness = article.getSvCover();
                    // The cover is set only when the post has one; with an empty cover, the view's
                    // visibility and image are left as they were.
                    if (!TextUtils.isEmpty(thumbness)) {//视频
                        if (viewHolder.videoImage != null) {
                            viewHolder.videoImage.setVisibility(View.VISIBLE);
                            viewHolder.videoImage.setImageURI(thumbness);
                        }
                    }

                    // The handler is built with the post and its cover URL; this line, unlike the
                    // cover block above, uses videoImage without a null check.
                    viewHolder.videoImage.setOnClickListener(new ScaleCropClickListener(this, article, thumbness));

                    //评论
                    final List<CommentListBean> comment5List = article.getCommentList();
                    if (viewHolder.commentAdapter == null) {
                        viewHolder.commentAdapter = new CommentListAdapter(context, 1, listener);
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(comment5List);
                        viewHolder.commentListView.setAdapter(viewHolder.commentAdapter);
                    } else {
                        viewHolder.commentAdapter.getComments().clear();
                        viewHolder.commentAdapter.getComments().addAll(comment5List);
                        viewHolder.commentAdapter.notifyDataSetChanged();
                    }

                    // The video-with-comments layout rebinds the comment list and comment actions
                    // the same way as the text-only layout.
                    viewHolder.commentMoveView.bind(dialogManager, article, articleId, listener);
                    viewHolder.commentListView.setOnItemClickListener(new CommentItemListener(this, comment5List, articleId, parent));
                    break;

                case 6://视频
                    final String thumbness6 = article.getSvCover();
                    if (!TextUtils.isEmpty(thumbness6)) {//视频
                        if (viewHolder.videoImage != null) {
                            viewHolder.videoImage.setVisibility(View.VISIBLE);
                            viewHolder.videoImage.setImageURI(thumbness6);
                        }
                    }

                    // The plain video layout uses a different handler class from type 5 and shows
                    // no comment list.
                    viewHolder.videoImage.setOnClickListener(new FillCropClickListener(this, article, thumbness6));
                    break;
            }


        }

        // Both fresh and recycled rows return here, and for a null article the view comes back
        // unbound.
        return convertView;
    }

    /**
     * Each call creates a new listener, so the avatar and the name hold separate instances
     * carrying the same user data.
     */
    private View.OnClickListener createUserClickListener(
            String userId, int userType, String userMobile, String huanXinCode) {
        return new ActionClickListener(this, userId, userType, userMobile, huanXinCode);
    }

    /**
     * Holds the views of one inflated row plus its nested grid and comment adapters. Fields a
     * layout does not contain stay null, for example commentListView in types 2, 4 and 6. The
     * cached adapters persist across rebinds of the same view.
     */
    class ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView stickText;
        TextView typeText;
        TextView deleteText;
        TextView vipText;//会员
        TextView baoText;//糖豆娃
        TextView doctorText; //医生
        TextView linkText;//链接
        TextView genderText;//性别
        TextView likesLine; //分割线
        TextView locationText;//位置

        //喜欢数量
        TextView adoreCountText;
        //我赞的人
        CommentLikesInfoView likesPersonView;
        SimpleDraweeView avatarImage;
        SimpleDraweeView singleImage;
        SimpleDraweeView videoImage;
        ImageGridAdapter imageAdapter;
        CommentListAdapter commentAdapter;
        ImageView typeImage;
        ImageView adoreImage;
        ImageView poppingImage;
        TextView commentTopText;
        LinearLayout linkLayout;//链接布局

        //展开收起
        MyTextunfoldView unfoldTextView;

        ScrollListView commentListView;
        ExpandGridView imageGridView;
        CommentMoveView commentMoveView;
    }

    /**
     * The listener is given the expanding text view so it can act on that view when the text is
     * expanded.
     */
    private MyTextunfoldView.ExpandListener createTextUnfoldListener(View button) {
        return new TextUnfoldListener(this, button);
    }

    /**
     * The listener receives the raw link field and the category used above to label the link.
     */
    private View.OnLongClickListener createLinkLongClickListener(String share_link,int category) {
        return new ItemLongClickListener(this, category,share_link);
    }

    private View.OnClickListener createPopupClickListener(
            final View button, final ViewGroup container, int isLike, final String articleId) {
        // The tapped button and the container are kept, so a later comment dialog can scroll the
        // list to line the button up with the input.
        return new PopupClickListener(this, button,container,isLike,articleId);
    }

    /**
     * 展示信息评论
     */
    final void showCommentDialog(View button, ViewGroup container, int position, String articleId) {

        ShowpinglunDialogFragment dialog =
                new ShowpinglunDialogFragment(listener, articleId, 3, "", "", "", 3);
        // The dialog is shown under the fixed tag "custom" through the shared dialog manager.
        dialogManager.showDialog(dialog, "custom");
        // Scrolling runs right after the dialog is requested, using the row button's position
        // inside the list.
        LayoutUtils.scrollToInputView(context, (ListView) container, button);
    }

    private View.OnClickListener createLikeClickListener(String articleId) {
        return new PopupDismissClickListener(this, articleId);
    }

    /**
     * 删除确认弹框
     * @param type
     *                   0删除评论
     *                   1删除文章
     */
    final void showDeleteConfirm(int type, final String articleId,final String commentId){
        String firstText = "";
        if(type == 0){
            firstText = "是否删除这条评论？";
        }else if(type == 1){
            firstText = "是否删除帖子？";
        }
        // The reused confirm dialog gets ensure and cancel labels from resources on each call.
        confirmDialog.showDialog(firstText, context.getString(R.string.ensure), context.getString(R.string.cancel),
                new SugarFriendActionCallback(this, type, articleId, commentId));
    }

    private View.OnClickListener createDeleteClickListener(final String articleId) {
        // Each row's delete handler captures only the post id; a comment id is supplied later
        // through showDeleteConfirm.
        return new ReplyClickListener(this, articleId);
    }

    /**
     * 显示自定义的popupwindow
     */
    void showPopupMenu(View target, final String message) {
        // A fresh popup view and window are built on every call; the previous window is simply
        // replaced in popupMenu.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sugarfriends_popping_layout, null, false);
        popupMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android releases, setOutsideTouchable dismisses on outside taps only when the
        // window has a background, so an empty BitmapDrawable is set.
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        popupMenu.setOutsideTouchable(true);
        popupMenu.setTouchable(true);
        TextView sugarfriends_popping_copy = (TextView) view.findViewById(R.id.sugarfriends_popping_copy);
        // The copy action receives the message text to put on the clipboard.
        sugarfriends_popping_copy.setOnClickListener(new CopyTextClickListener(this, message));
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, for both sizes yields the popup's
        // natural height before it is shown, which the offset below needs.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int buttonHeight = target.getHeight();
        // showAsDropDown anchors at the target's bottom-left, so moving up by the target's height
        // plus the popup's height puts the popup directly above the target. With a 40 px target
        // and a 100 px popup, the y offset is minus 140.
        popupMenu.showAsDropDown(target, 0, -(height + buttonHeight));
    }

    /**
     * Opens the full-screen image pager at the tapped index with both URL lists. It also passes
     * the tapped view's size and screen location, so the pager can start from where the image sits
     * on screen.
     */
    void startImagePager(View target, int itemPosition, ArrayList<String> thumbList,
                                 ArrayList<String> urlList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // image index
        intent.putExtra("image_index", itemPosition);
        // thumbnail urls
        intent.putExtra("image_thumb_urls", thumbList);
        // all image urls
        intent.putExtra("image_urls", urlList);
        //width and height
        intent.putExtra("width", target.getWidth());
        // Width and height are the tapped view's current laid-out size, read at tap time.
        intent.putExtra("height", target.getHeight());
        //location of clicked image on screen
        intent.putExtra("locations", DisplayUtil.getLocationOnScreen(target));
        context.startActivity(intent);
        // The transition is applied after startActivity and casts the context, so an adapter built
        // with a non-Activity context throws ClassCastException when an image is opened.
        ActivityTransition.applyHoldTransition((Activity) context);
    }

    /**
     * Implemented by the host screen to perform the work rows cannot do themselves: opening a post
     * or a user, replying, liking, sharing, deleting a post or comment, and following a link. The
     * adapter passes this one instance to the nested views, comment adapters and dialogs.
     */
    public interface CommunityActionListener {
        /**
         * 点击文章列表
         *
         * @param articleId
         */
        void onArticleTapped(String articleId);

        /**
         * 点击顶部个人信息
         *
         * @param userId
         * @param userType
         * @param userPhone
         * @param easeUserId
         */
        void onUserTapped(String userId, int userType, String userPhone, String easeUserId);

        /**
         * 对文章/评论作回复
         *
         * @param articleId
         * @param commentId
         */
        void onReplyRequested(String articleId, String commentId);

        /**
         * 点赞
         *
         * @param articleId
         * @param articleTitle
         * @param articleImage
         * @param isLike
         */
        void onLikeRequested(String articleId, String articleTitle, String articleImage,
                             String publishTime, String articleTypeName, int isLike);

        /**
         * 分享
         *
         * @param articleId
         */
        void onShareRequested(String articleId);

        /**
         * 删除帖子或评论
         *
         * @param articleId
         * @param replyId
         */
        void onDeleteRequested(String articleId, String replyId);

        /**
         * 链接点击
         *
         * @param linkUrl
         */
        void onLinkRequested(String linkUrl);
    }
}
