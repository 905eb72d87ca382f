/*
 * Shows the detail screen of one community post, where the user can open profiles, like, comment,
 * follow links, play video and delete. initListeners binds the views and makes this activity the
 * listener for tappable ones, whose ids are matched in onViewClicked. onCreate then requests the
 * post through ApiClient. The like/comment popup, the comment list and the CommunityActionListener
 * methods lead into a few request helpers, each handing ApiClient a callback object built with
 * this activity. The replyUser fields carry state between calls: onItemClick sets them from a
 * tapped comment, and onLikeRequested and submitCommentRequest read them afterwards.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.sugarfriend.CommentListAdapter;
import com.torriren.sugar.adapter.sugarfriend.CommunityArticleAdapter;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.bean.sugarfriend.CommunityArticleListBean;
import com.torriren.sugar.bean.sugarfriend.UploadSugarLinkUrlBean;
import com.torriren.sugar.framework.support.lookpicksure.ImagePagerActivity;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.LayoutUtils;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.helper.PopupHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.PushMessageActivity;
import com.torriren.sugar.view.otherview.huanxin.ExpandGridView;
import com.torriren.sugar.view.otherview.support.ScrollListView;
import com.torriren.sugar.view.otherview.support.friendCircle.ShowplInformationDialogFragment;
import com.torriren.sugar.view.shopping.ShoppingGroupPurchaseDetailActivity;
import com.torriren.sugar.view.shopping.ShoppingWapActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 糖友圈帖子详情
 */

public class SFCInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener, CommunityArticleAdapter.CommunityActionListener {

    RelativeLayout videoContainer;
    ImageView avatarImage;
    LinearLayout linkLayout;
    TextView nameText, genderText, timeText, typeText, stickText, contentText, vipText, baoText, doctorText, commentTopText;
    ImageView typeImage, contentImage;
    String tyhId, userId, phone, huanXinCode, articleId;
    /**
     * likeState 1 makes the like popup offer 取消赞; any other value offers 赞. userType is forwarded
     * to the profile screen as a String.
     */
    int userType, likeState;
    /**
     * Read from the "types" intent extra, default 2, and passed as the type of the detail request.
     */
    private int articleTypes;
    ExpandGridView gridView;
    ScrollListView listView;
    CommentListAdapter commentAdapter;
    /**
     * Backing list for the comment rows; onItemClick indexes it directly with the clicked
     * position, so it has to stay in step with what listView shows.
     */
    List<CommentListBean> commentList = new ArrayList<>();
    ClipboardManager clipboardManager = null;
    Handler commentHandler = new RefreshMainTabHandler(this);
    PopupWindow copyPopup;
    TextView deleteText, linkText;
    /**
     * Reply target copied from the last tapped comment by onItemClick; it keeps that author until
     * another comment tap replaces it, and later comment requests read it.
     */
    private String replyUserId, replyUserName, replyUserMobile;
    private int replyUserType;
    private LinearLayout poppingLayout;
    /**
     * Recreated on every showLikeCommentPopup call and kept so a second tap on the popping area,
     * or a tap on either popup row, can dismiss it.
     */
    private PopupWindow likePopup;
    CommentLikesInfoView likesView;
    private DialogHelper confirmDialog;
    PopupHelper shareHelper;
    Handler mainHandler = new Handler();
    TextView likesLineText;
    /**
     * The loaded post and its link data; the link-row click reads both to choose where to go.
     */
    CommunityArticleListBean communityArticle;
    SimpleDraweeView videoImage;
    UploadSugarLinkUrlBean uploadLinkBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentLayout(R.layout.activity_sfc_informationdetail_layout);
        initListeners();
        // Concatenating with "" makes the id a String; a null articleId becomes the text "null".
        loadArticle(tyhId, "" + articleId, articleTypes);
    }


    @Override
    protected void initViews() {
        // A missing "types" extra falls back to 2; missing string extras leave tyhId and articleId
        // null.
        tyhId = getIntent().getStringExtra("tyhId");
        articleTypes = getIntent().getIntExtra("types", 2);
        articleId = getIntent().getStringExtra("articleId");
        confirmDialog = new DialogHelper(activity);
        shareHelper = new PopupHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText("详情");
    }

    @Override
    protected void initListeners() {
        avatarImage = (ImageView) findViewById(R.id.sfc_information_touxiang_img);
        nameText = (TextView) findViewById(R.id.sfc_information_name);
        genderText = (TextView) findViewById(R.id.sfc_information_gender);
        timeText = (TextView) findViewById(R.id.sfc_information_time);
        typeText = (TextView) findViewById(R.id.item_sugarfriends_type);
        typeImage = (ImageView) findViewById(R.id.item_sugarfriends_typeimg);
        stickText = (TextView) findViewById(R.id.sfc_information_stick);
        contentText = (TextView) findViewById(R.id.sfc_information_content);
        vipText = (TextView) findViewById(R.id.sfc_information_vip);
        baoText = (TextView) findViewById(R.id.sfc_information_bao);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
        videoImage = (SimpleDraweeView) findViewById(R.id.item_sugarfriends_video_img);
        doctorText = (TextView) findViewById(R.id.sfc_information_attendingdoctor);
        linkText = (TextView) findViewById(R.id.sfc_information_mytextlink_txt);
        poppingLayout = (LinearLayout) findViewById(R.id.sfc_information_popping);
        linkLayout = (LinearLayout) findViewById(R.id.sfc_information_mytextlinkli);
        gridView = (ExpandGridView) findViewById(R.id.sfc_information_gridview);
        contentImage = (ImageView) findViewById(R.id.sfc_information_img);
        listView = (ScrollListView) findViewById(R.id.sfc_information_listview);
        commentTopText = (TextView) findViewById(R.id.sfc_information_comment_topimg);
        deleteText = (TextView) findViewById(R.id.sfc_information_deletearticle);
        likesView = (CommentLikesInfoView) findViewById(R.id.sfc_information_likesperson);
        likesLineText = (TextView) findViewById(R.id.sfc_information_likespersonline);
        listView.setOnItemClickListener(this);
        deleteText.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        poppingLayout.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        // A plain TextView ignores taps on clickable spans, so a span-aware movement method is
        // installed for the links setLinkifiedText creates.
        contentText.setMovementMethod(
                new com.torriren.sugar.view.otherview.support.friendCircle.SpanClickMovementMethod());
        contentText.setOnLongClickListener(new ShowMenuLongClickListener(this));
        linkLayout.setOnLongClickListener(new TextLongClickListener(this));
    }

    /**
     * Sets the text, lets Linkify mark each regex match with a URLSpan whose URL is the matched
     * text (the scheme prefix is empty), then rebuilds the text with each URLSpan swapped for a
     * CustomUrlSpan over the same range; a match over characters 3 to 8 becomes a CustomUrlSpan
     * over 3 to 8 with the same URL.
     */
    void setLinkifiedText(TextView textView, String text) {
        // Optional scheme, then either a dotted host ending in 2 to 6 letters or four
        // dot-separated groups of 1 to 3 digits, then optional colon-number ports and an optional
        // path; a bare host with no scheme also matches.
        String linkRegex =
                "((http|https|Http|Https|rtsp|Rtsp|http|www|ftp)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern pattern = Pattern.compile(linkRegex);

        textView.setText(text);
        Linkify.addLinks(textView, pattern, "");
        CharSequence linkedText = textView.getText();
        // With an ordinary text buffer, Linkify swaps in Spannable text only when it added a link,
        // so text without a match normally skips the rebuild.
        if (linkedText instanceof Spannable) {
            Logger.error("文字内容SpannableSpannableSpannable", text);
            int end = linkedText.length();
            Spannable sp = (Spannable) textView.getText();
            // Spans are read from the old text, since the builder copy is emptied of spans on the
            // next lines.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(linkedText);
            // clearSpans removes every span in the copy, not only the URLSpans, so any other
            // styling on the text is dropped as well.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                CustomUrlSpan myURLSpan = new CustomUrlSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }

    /**
     * URLSpan that draws in a fixed color with underline and, when tapped, opens its URL inside
     * WapActivity instead of the default URLSpan behavior.
     */
    private class CustomUrlSpan extends URLSpan {
        public CustomUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so the theme's link color is replaced rather than adjusted.
            ds.setColor(Color.parseColor("#596d96"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            // An empty URL is ignored, and any Throwable while starting WapActivity is swallowed,
            // so a failing link tap does nothing visible.
            if (!url.equals("")) {
                try {
                    Context context = widget.getContext();
                    Intent intent = new Intent(context, WapActivity.class);

                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Throwable e) {

                }
            }
        }
    }

    @Override
    protected void onViewClicked(int id) {
        switch (id) {
            // Name and avatar open the same publish page with the same extras; userType is sent as
            // a String, so the receiving screen has to read it as a string extra.
            case R.id.sfc_information_name:
                Intent nameintent = new Intent(activity, SugarFriendMyPublishActivity.class);
                nameintent.putExtra("tyhId", tyhId);
                nameintent.putExtra("userId", userId);
                nameintent.putExtra("userType", "" + userType);
                nameintent.putExtra("phone", phone);
                nameintent.putExtra("huanXinCode", huanXinCode);
                startActivityThrottled(nameintent);
                break;
            case R.id.sfc_information_touxiang_img:
                Intent avatarintent = new Intent(activity, SugarFriendMyPublishActivity.class);
                avatarintent.putExtra("tyhId", tyhId);
                avatarintent.putExtra("userId", userId);
                avatarintent.putExtra("userType", "" + userType);
                avatarintent.putExtra("phone", phone);
                avatarintent.putExtra("huanXinCode", huanXinCode);
                startActivityThrottled(avatarintent);
                break;
            case R.id.sfc_information_popping:
                // Acts as a toggle: a tap while the like popup is showing only closes it.
                if (null != likePopup && likePopup.isShowing()) {
                    // 隐藏Popwindow
                    likePopup.dismiss();
                } else {
                    showLikeCommentPopup(poppingLayout, likeState);
                }
                break;
            case R.id.sfc_information_mytextlinkli:
                // No link URL means no action. Categories 5 and 7 need uploadLinkBean and return
                // even when it is null; 6, 8 and 9 open their own screens and return; any other
                // category falls through to WapActivity below.
                if (!TextUtils.isEmpty(communityArticle.getLinkUrl())) {

                    if (communityArticle.getCategory() == 5 || communityArticle.getCategory() == 7) {
                        try {
                            if (null != uploadLinkBean) {

                                if (communityArticle.getCategory() == 5) {
                                    Intent intent = new Intent(activity, ShoppingGroupPurchaseDetailActivity.class);
                                    intent.putExtra("groupBuyId", uploadLinkBean.getGroupId());
                                    intent.putExtra("orderFrom", 1);//拼团详情
                                    startActivityThrottled(intent);
                                } else if (communityArticle.getCategory() == 7) {
                                    // For category 7 the group red packet is queried with the
                                    // order number and group id; RedPacketDataCallback gets the
                                    // answer.
                                    ApiClient.getInstance().queryGroupRedPacket(activity, uploadLinkBean.getOrderNum(), uploadLinkBean.getGroupId(), new RedPacketDataCallback(this));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (communityArticle.getCategory() == 6) {
                        Intent tointent = new Intent(activity, SugarFriendRankingListActivity.class);
                        tointent.putExtra("sfRanking_tyhId", tyhId);
                        startActivityThrottled(tointent);
                        return;
                    } else if (communityArticle.getCategory() == 8) {//推送消息
                        Intent intent = new Intent(activity, PushMessageActivity.class);
                        intent.putExtra("messageLinkUrl", uploadLinkBean.getLinkUrl());
                        intent.putExtra("shareTitle", uploadLinkBean.getShareTitle());
                        intent.putExtra("shareContent", uploadLinkBean.getShareContent());
                        intent.putExtra("shareImageUrl", uploadLinkBean.getShareImageUrl());
                        intent.putExtra("wapTitle", uploadLinkBean.getRptTitle());
                        intent.putExtra("shareIsfronType", 2);
                        startActivityThrottled(intent);
                        return;
                    }  else if(communityArticle.getCategory() == 9){//商城
                        Intent pwitnt = new Intent(activity, ShoppingWapActivity.class);
                        pwitnt.putExtra("linkUrl", uploadLinkBean.getLinkUrl());
                        pwitnt.putExtra("title", uploadLinkBean.getRptTitle());
                        startActivityThrottled(pwitnt);
                        return;
                    }

                    // Generic link: the URL is the text currently shown in linkText, not
                    // getLinkUrl, so that text has to hold the whole address.
                    Intent intent = new Intent(this, WapActivity.class);
                    intent.putExtra("url", linkText.getText().toString());
                    if (communityArticle.getCategory() == 6) {
                        intent.putExtra("sf_wapisfrom", 1);
                    } else {
                        intent.putExtra("sf_wapisfrom", 0);
                    }
                    startActivityThrottled(intent);
                }
                break;
            case R.id.sfc_information_deletearticle:
                showDeleteDialog(1, "");
                break;
            case R.id.pop_sf_like_lin:
                // The popup rows pass this activity as their click listener, so their clicks
                // arrive here; the popup is closed first, then a like request is sent, or a toast
                // is shown if articleId is null or empty.
                if (null != likePopup && likePopup.isShowing()) {
                    // 隐藏Popwindow
                    likePopup.dismiss();
                }
                if (!TextUtils.isEmpty(articleId)) {
                    likeArticle("" + articleId);
                } else {
                    showToast("亲，这篇文章已经被删除了哟");
                }
                break;
            case R.id.pop_sf_comment_lin:
                if (null != likePopup && likePopup.isShowing()) {
                    // 隐藏Popwindow
                    likePopup.dismiss();
                }
                // Mode 3 with blank name and mobile, unlike the mode 4 with a comment author's
                // name and mobile that onItemClick uses.
                new ShowplInformationDialogFragment(this, 3,
                        "", "").show(getSupportFragmentManager(),
                        "custom");
                break;
            case R.id.rl_video_container:
                // The crop/play screen is addressed by a class-name string, so a missing class
                // fails only at runtime with ActivityNotFoundException; video path and cover come
                // from communityArticle, and it is started directly rather than through
                // startActivityThrottled.
                Intent intent = new Intent();
                intent.setClassName(activity, "com.aliyun.snap.crop.AliyunVideoCropActivity");
                intent.putExtra("video_path", communityArticle.getSvURL());
                intent.putExtra("is_play", true);
                intent.putExtra("pic_url", communityArticle.getSvCover());
                intent.putExtra("is_other", true);
                //裁剪画面尺寸
                intent.putExtra("video_resolution", 3);
                intent.putExtra("crop_mode", VideoDisplayMode.SCALE);
                intent.putExtra("video_quality", VideoQuality.HD);//视频质量
                intent.putExtra("video_gop", 250);//关键帧间隔，一般不用改
                intent.putExtra("video_bitrate", 0);
                intent.putExtra("video_framerate", 30);//视频帧率，一般都是30
                intent.putExtra("video_ratio", 2);
                intent.putExtra("min_crop_duration", 3000);//最短裁剪时间
                intent.putExtra("action", 0);
                intent.putExtra("video_codec", VideoCodecs.H264_HARDWARE);
                intent.putExtra("crop_use_gpu", false);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 加载详情
     */
    private void loadArticle(String tyhId, String articleId, int types) {
        ApiClient.getInstance().queryArticleDetail(activity, tyhId, articleId, types, new ArticleLoadCallback(this));
    }

    private void likeArticle(String articleId) {
        ApiClient.getInstance().likeArticle(activity, articleId, new LikeCallback(this));

    }

    void deleteComment(String commentId) {
        // The comment id is also handed to CommentDeleteCallback.
        ApiClient.getInstance().deleteComment(activity, commentId, new CommentDeleteCallback(this, commentId));

    }

    void cancelLikeArticle(String articleId) {
        // Sends a deleteArticle request for the given id; ArticleDeleteCallback gets the reply.
        ApiClient.getInstance().deleteArticle(activity, articleId, new ArticleDeleteCallback(this));
    }

    private void submitCommentRequest(int type, String repliedId, String repliedName, String repliedPhone, int commentType, int articleType, String articleId, String tyhId, final String content) {
        // The request itself takes the replyUserId field as reply target, not the repliedId
        // argument; repliedId, repliedName and repliedPhone, with content and the type codes, are
        // handed to CommentSubmitCallback.
        ApiClient.getInstance().saveComment(activity, type, replyUserId, commentType, articleType, articleId, tyhId, content, new CommentSubmitCallback(this, content, type, repliedName, repliedId, repliedPhone, articleType, commentType));

    }

    protected void openImagePager(View view, int index, ArrayList<String> thumbnailUrlList, ArrayList<String> urlList) {
        // Passes the starting index, both URL lists and the tapped view's size and screen position
        // to ImagePagerActivity, then applies the hold transition right after starting it.
        final Intent intent = new Intent(activity, ImagePagerActivity.class);
        // 这个参数是要显示的大图的索引 所有图片的地址
        intent.putExtra("image_index", index);
        intent.putExtra("image_thumb_urls", thumbnailUrlList);
        intent.putExtra("image_urls", urlList);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        intent.putExtra("locations", DisplayUtil.getLocationOnScreen(view));
        activity.startActivity(intent);
        ActivityTransition.applyHoldTransition(activity);
    }

    private void showDeleteDialog(final int type, String commentId) {
        // Type 0 asks about a comment, type 1 about the post, any other type gets an empty title;
        // type and commentId go to DialogActionCallback, and post deletion passes an empty
        // commentId.
        String title = "";
        if (type == 0) {
            title = "是否删除这条评论？";
        } else if (type == 1) {
            title = "是否删除帖子？";
        }
        confirmDialog.showDialog(title, activity.getString(R.string.ensure), activity.getString(R.string.cancel), new DialogActionCallback(this, type, commentId));

    }

    void showCopyPopup(View v, final String content) {
        // Builds a new copy popup each call; the copy row's listener receives the content string.
        final View sharePopup = ((LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.sugarfriends_popping_layout, null, false);
        copyPopup = new PopupWindow(sharePopup, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets an outside touch dismiss a PopupWindow on older
        // Android versions.
        copyPopup.setBackgroundDrawable(new BitmapDrawable());
        copyPopup.setOutsideTouchable(true);
        copyPopup.setTouchable(true);
        TextView copyText = (TextView) sharePopup.findViewById(R.id.sugarfriends_popping_copy);
        copyText.setOnClickListener(new CopyTextClickListener(this, content));
        // Measuring with unspecified specs gives the content's natural size before the popup is
        // shown.
        sharePopup.measure(0, 0);

        int popHeight = sharePopup.getMeasuredHeight();
        int popWidth = sharePopup.getMeasuredWidth();
        int height = v.getHeight();
        // A drop-down sits below the anchor; shifting it up by popup height plus anchor height
        // puts its bottom on the anchor's top. Example: anchor 100 px, popup 40 px gives yoff
        // -140, so the popup spans from 40 px above the anchor to the anchor's top edge.
        copyPopup.showAsDropDown(v, 0, -(popHeight + height));
    }

    private void showLikeCommentPopup(View view, int likeState) {
        // Builds a non-focusable popup whose like row is labelled from likeState and whose two
        // rows report clicks to this activity.
        View contentView = View.inflate(activity, R.layout.pop_sf_likecomment_layout, null);
        likePopup = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        likePopup.setBackgroundDrawable(new BitmapDrawable());
        likePopup.setOutsideTouchable(true);
        likePopup.setTouchable(true);
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        LinearLayout likeLin = (LinearLayout) contentView.findViewById(R.id.pop_sf_like_lin);
        TextView likeText = (TextView) contentView.findViewById(R.id.pop_sf_like_txt);

        LinearLayout commentLin = (LinearLayout) contentView.findViewById(R.id.pop_sf_comment_lin);
        if (likeState == 1) {
            likeText.setText("取消赞");
        } else {
            likeText.setText("赞");
        }
        likeLin.setOnClickListener(this);
        commentLin.setOnClickListener(this);
        int height = view.getHeight();
        // xoff -popWidth puts the popup's right edge on the anchor's left edge; the y offset
        // centers it vertically. Example: anchor 60 px, popup 40 px gives -(100)/2 = -50, so the
        // popup covers 10 to 50 px down the anchor.
        likePopup.showAsDropDown(view, -popWidth, -(popHeight + height) / 2);

    }

    @Override
    public void onUserTapped(String userId, int userType, String userPhone, String huanXinCode) {
        // Opens the tapped user's publish page; tyhId stays this screen's value, the other extras
        // come from the arguments.
        Intent avatarintent = new Intent(activity, SugarFriendMyPublishActivity.class);
        avatarintent.putExtra("tyhId", tyhId);
        avatarintent.putExtra("userId", userId);
        avatarintent.putExtra("userType", "" + userType);
        avatarintent.putExtra("huanXinCode", huanXinCode);
        avatarintent.putExtra("phone", userPhone);
        startActivityThrottled(avatarintent);
    }

    @Override
    public void onArticleTapped(String articleId) {

    }

    @Override
    public void onLinkRequested(String linkUrl) {

    }

    @Override
    public void onReplyRequested(String commentId, String content) {

        // commentId is ignored; sends type 0, comment type 0 and article type 2 for this post.
        submitCommentRequest(0, "", "", "", 0, 2, "" + articleId, tyhId, content);
    }

    @Override
    public void onLikeRequested(String commentId, String content, String repliedId, String repliedName, String repliedMobile, int repliedType) {
        // Ignores its reply arguments and uses the replyUser fields set by onItemClick;
        // replyUserType fills the articleType slot, so a user of type 3 makes the request carry
        // articleType 3.
        submitCommentRequest(1, replyUserId, replyUserName, replyUserMobile, 0, replyUserType, "" + articleId, tyhId, content);
    }

    @Override
    public void onDeleteRequested(String articleId, String commentId) {

    }

    @Override
    public void onShareRequested(String articleId) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Author ids are parsed as integers, so a non-numeric id throws NumberFormatException. The
        // user's own comment opens the delete dialog; anyone else's becomes the reply target for
        // the reply dialog.
        if (Integer.parseInt(commentList.get(position).getUserId()) == UserPrefs.getInstance(activity).getUserId()) {
            showDeleteDialog(0, commentList.get(position).getCommentId());
        } else {
            replyUserId = commentList.get(position).getUserId();
            replyUserName = commentList.get(position).getUserName();
            replyUserMobile = commentList.get(position).getUserMobile();
            replyUserType = commentList.get(position).getUserType();

            new ShowplInformationDialogFragment(this, 4,
                    replyUserName, replyUserMobile).show(getSupportFragmentManager(),
                    "custom");
            LayoutUtils.scrollToInputView(activity, listView, view);
        }
    }

    @Override
    protected void retryLoad() {

    }
}
