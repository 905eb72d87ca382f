/*
 * A pull-to-refresh container for the community feed. It holds a CircleListView, which carries a
 * profile header and a loading footer, and draws a layer of refresh icons over it.
 * onInterceptTouchEvent and onTouchEvent decide when a downward drag at the list top goes to the
 * ViewDragHelper instead of the list, while onLayout places both children from listTopOffset and
 * currentOffset. startRefresh enters REFRESHING and posts message 1 to the handler, finishRefresh
 * posts message 0 two seconds later, and animateStage returns the view to NORMAL while chaining
 * the icon slide-ups. Separately, the list calls LoadMoreListener when a touch scroll comes to
 * rest at the bottom, and the caller answers through updateFooterState.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.sugarfriend.CommunityMainBean;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.sugarfriend.SugarFriendMyPublishActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendRankingListActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendUnReadMessagesActivity;
import com.torriren.sugar.view.sugarfriend.WapActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Most state lives in package-private fields declared throughout the class. The drag callback, the
 * refresh handler, the scroll listener and both animation listeners are each built with this view
 * passed in.
 */
public class SugarFriendCRefreshView extends ViewGroup implements View.OnClickListener ,ScrollDirectionListener{
    private TextView tyhNameText;
    private TextView addressText;
    private TextView newMessageText;
    private TextView rankingText;
    private TextView rankingThreeText;
    private TextView rankingBg;
    private LinearLayout newMessageLayout;//有未读消息
    private SimpleDraweeView backgroundImg;
    private SimpleDraweeView avatarImg;

    /**
     * Stays null until setData runs, which is why every onClick branch checks it first.
     */
    private CommunityMainBean communityBean;

    /**
     * Created in initHandler as a RefreshHandler; startRefresh and finishRefresh talk to it only
     * through the message codes 1 and 0.
     */
    Handler handler;

    public SugarFriendCRefreshView(Context context) {
        this(context, null, 0);
    }

    public SugarFriendCRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The handler and drag helper are built first. initListView must run before initRefreshLayout,
     * so the list becomes child 0 and the icon layout child 1, which is drawn on top of it.
     */
    public SugarFriendCRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHandler();
        initDragHelper();
        initListView();
        initRefreshLayout();
        // The list sets its own white background, so this black shows only where the list does not
        // cover the view, for example above it when listTopOffset is above zero.
        setBackgroundColor(Color.parseColor("#000000"));
        scrollDirectionListener=this;//滑动监听
    }

    /**
     * Copies the bean into the full header: avatar, background, name (shown as 未设置 when empty),
     * address, unread badge and rank. All of these views belong to headerView, so they are no
     * longer shown after switchToCompactHeader.
     */
    public void setData(CommunityMainBean communityBean){
        this.communityBean=communityBean;

        avatarImg.setImageURI(communityBean.getHeadPortrait());
        backgroundImg.setImageURI(communityBean.getBackgroundImage());
        if(TextUtils.isEmpty(communityBean.getTyhName())){
            tyhNameText.setText("未设置");
        }else{
            tyhNameText.setText(communityBean.getTyhName());
        }
        //去除逗号

        addressText.setText(communityBean.getAddress().replaceAll(",", " "));
        // getAddress() and getReminds() are used without null checks, so both must be non-null.
        // Reminds holds a count as a string; "0" hides the badge, and any other value is shown
        // followed by the unread suffix.
        if (communityBean.getReminds().equals("0")) {
            newMessageLayout.setVisibility(View.GONE);
        } else {
            newMessageLayout.setVisibility(View.VISIBLE);
            newMessageText.setText(communityBean.getReminds() + "条未读消息");
        }
        // Text size shrinks as the rank gains digits. Rank 12345 gives 18, 1234 gives 20, 123
        // gives 25 and 12 gives 35. Ranks above 3 use rankingText, and ranks of 3 or less use
        // rankingThreeText.
        if (communityBean.getRank() > 9999) {
            rankingText.setTextSize(18);
            rankingText.setVisibility(View.VISIBLE);
            rankingThreeText.setVisibility(View.GONE);
        } else {
            if (communityBean.getRank() > 999) {
                rankingText.setTextSize(20);
            } else if(communityBean.getRank() > 99){
                rankingText.setTextSize(25);
            }else {
                rankingText.setTextSize(35);
            }
            if (communityBean.getRank() > 3) {
                rankingText.setVisibility(View.VISIBLE);
                rankingThreeText.setVisibility(View.GONE);
            } else {
                rankingThreeText.setVisibility(View.VISIBLE);
                rankingText.setVisibility(View.GONE);

            }
        }
        // Rank 0 overrides the choice above: both rank texts are hidden and the no-ranking
        // background is shown, even though a text size was already set.
        if (communityBean.getRank() == 0) {
            rankingBg.setBackgroundResource(R.drawable.sficon_noranking_bg);
            rankingThreeText.setVisibility(View.GONE);
            rankingText.setVisibility(View.GONE);
        } else {
            rankingText.setText(communityBean.getRank() + "");
            rankingThreeText.setText(communityBean.getRank() + "");
            rankingBg.setBackgroundResource(R.drawable.sficon_ranking_bg);
        }
    }

    /**
     * 初始化下拉刷新图标布局
     */
    private void initRefreshLayout() {
        // The layout is inflated with a null parent, so addView later gives it default
        // LayoutParams from generateDefaultLayoutParams.
        refreshLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_sugarfriendcommunity_refresh, null);
        bgImg1 = (ImageView) refreshLayout.findViewById(R.id.activity_sfc_bg_img1);
        bgImg2 = (ImageView) refreshLayout.findViewById(R.id.activity_sfc_bg_img2);
        bgImg3 = (ImageView) refreshLayout.findViewById(R.id.activity_sfc_bg_img3);
        bgImg4 = (ImageView) refreshLayout.findViewById(R.id.activity_sfc_bg_img4);
        // These are aliases for the same four image views: circleView is the icon that
        // animateStage slides first, and the others are the follow-up icons.
        circleView = bgImg1;
        firstCircle = bgImg2;
        secondCircle = bgImg3;
        thirdCircle = bgImg4;
        addView(refreshLayout);
        // Used by onLayout as both the width and the height of the icon layout. At density 3 it is
        // 246 px.
        refreshLayoutHeight = DisplayUtil.dpToPx(getContext(), 82);

    }
    /**
     * 初始化列表项
     */
    private void initListView() {
        // This one-argument constructor is the only one that adds the footer, which the footer
        // methods below depend on.
        listView = new CircleListView(getContext());
        listView.setSmoothScrollbarEnabled(true);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_sugarfriendcommunity_header, null);
        headerViewCompact = LayoutInflater.from(getContext()).inflate(R.layout.view_sugarfriendcommunity_header2, null);
        tyhNameText=(TextView) headerView.findViewById(R.id.activity_sfc_tyhName_txt);
        addressText = (TextView) headerView.findViewById(R.id.activity_sfc_address_shengtxt);
        newMessageText = (TextView) headerView.findViewById(R.id.activity_sfc_newMessage_txt);
        newMessageLayout = (LinearLayout) headerView.findViewById(R.id.activity_sfc_newMessage_li);
        backgroundImg = (SimpleDraweeView) headerView.findViewById(R.id.activity_sfc_bg_img);
        avatarImg = (SimpleDraweeView) headerView.findViewById(R.id.activity_sfc_touxiang_img);
        rankingText = (TextView) headerView.findViewById(R.id.activity_sfc_bg_rankinglist_txt);
        rankingThreeText = (TextView) headerView.findViewById(R.id.activity_sfc_bg_rankinglist_threetxt);
        rankingBg = (TextView) headerView.findViewById(R.id.activity_sfc_bg_rankinglist_img);

        newMessageLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        int width = DisplayUtil.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = backgroundImg.getLayoutParams();
        // The background keeps a 5:3 ratio, using integer division. A 1080 px screen gives
        // 1080/5*3 = 648 px.
        params.height = (width / 5) * 3;
        params.width = width;
        backgroundImg.setLayoutParams(params);
        // The avatar row starts half of 75dp above the bottom of the background, so it straddles
        // the edge. With a height of 648 and 75dp = 225 px, the padding is 648 - 112 = 536.
        headerView.findViewById(R.id.activity_sfc_touxiang_rl).setPadding(0, params.height - DisplayUtil.dpToPx(getContext(), 75) / 2,0, 0);

        // The header is added before any adapter is set, which ListView requires for header views
        // on older platform versions.
        listView.addHeaderView(headerView);
        addView(listView);
        backgroundImg.setOnClickListener(this);
        headerView.findViewById(R.id.activity_sfc_bg_rankinglist_li).setOnClickListener(this);
        // This call also makes the list its own scroll listener; RefreshScrollListener receives
        // each event only after the load-more logic has run.
        listView.setExternalScrollListener(new RefreshScrollListener(this));
    }

    public CircleListView getListView() {
        return listView;
    }

    /**
     * Shared by the outer view's and the inner list's touch handlers, which both read and write
     * these fields.
     */
    private float lastTouchPos;
    private float lastTouchY;

    /**
     * A ListView that fires LoadMoreListener.onLoadMore once each time a finger-driven scroll
     * comes to rest at the bottom. loadingMore blocks repeat calls until hideFooterLoading or
     * showNoMoreFooter clears it.
     */
    public class CircleListView extends ListView implements AbsListView.OnScrollListener {
        private View footerView;
        private String noMoreText;
        private String loadingText;
        private Context context;
        private LoadMoreListener loadMoreListener;

        private AbsListView.OnScrollListener externalListener;
        //是否处于滚动状态
        private boolean scrolling = false;
        //是否到底
        private boolean atBottom = false;
        //是否正在加载
        private boolean loadingMore = false;


        /**
         * context is assigned only after the chained constructor returns, because a this(...) call
         * must come first.
         */
        public CircleListView(Context context) {
            this(context, null);
            this.context = context;
            initFooter();
        }

        public CircleListView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CircleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setBackgroundColor(Color.parseColor("#ffffff"));
        }

        /**
         * 初始化尾部布局
         */
        private void initFooter() {
            footerView = View.inflate(context, R.layout.view_footer_loading_layout, null);
            // The footer is added in the constructor, before setAdapter, which keeps footers
            // working on versions that reject footers added after the adapter.
            addFooterView(footerView);
            noMoreText = context.getString(R.string.tip_no_more_result_data);
            loadingText = context.getString(R.string.loading);
        }

        public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * 设置外部滚动监听
         *
         * @param externalListener
         */
        public void setExternalScrollListener(AbsListView.OnScrollListener externalListener) {
            this.externalListener = externalListener;
            setOnScrollListener(this);
        }

        /**
         * 隐藏加载尾部
         */
        public void hideFooterLoading() {
            // Clearing loadingMore lets the next rest at the bottom trigger another load.
            if (footerView.getVisibility() == View.VISIBLE)
                footerView.setVisibility(View.GONE);
            loadingMore = false;
        }

        /**
         * 显示“已无更多记录”
         */
        public void showNoMoreFooter() {
            if (footerView.getVisibility() == View.GONE)
                footerView.setVisibility(View.VISIBLE);
            // The spinner and the text switch together, and only when the spinner is in the
            // opposite state. showFooterLoading reverses this, so the two methods toggle the
            // footer back and forth.
            if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == View.VISIBLE) {
                footerView.findViewById(R.id.loading_pb_loading).setVisibility(View.GONE);
                ((TextView) footerView.findViewById(R.id.loading_tv_text)).setText(noMoreText);
            }
            loadingMore = false;
        }

        /**
         * 显示尾部加载条
         */
        private void showFooterLoading() {
            if (footerView.getVisibility() == View.GONE)
                footerView.setVisibility(View.VISIBLE);
            if (footerView.findViewById(R.id.loading_pb_loading).getVisibility() == View.GONE) {
                footerView.findViewById(R.id.loading_pb_loading).setVisibility(View.VISIBLE);
                ((TextView) footerView.findViewById(R.id.loading_tv_text)).setText(loadingText);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Only a finger drag sets scrolling. A fling keeps the value left by that drag, so a
            // scroll the user started can end at the bottom and still trigger a load.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                Logger.error("停止滑动", "===" + loadingMore + "   " + atBottom);
                scrolling = false;
                // For example, if the last onScroll saw the bottom, atBottom is true. The first
                // idle then sets loadingMore and calls onLoadMore once, and later idles do nothing
                // until the flag is cleared.
                if (!loadingMore && atBottom) {
                    loadingMore = true;
                    Logger.error("刷新", "===");
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }

            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                scrolling = true;
            }
            if (externalListener != null) {
                externalListener.onScrollStateChanged(absListView, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // atBottom is recomputed on every callback, so it reflects only the latest scroll
            // position.
            atBottom = false;
            Logger.error("滑动", "====" + firstVisibleItem + "  " + visibleItemCount + "  " + totalItemCount);
            // totalItemCount includes the header and footer views. With 20 items, 5 visible and
            // first item 15, 15 + 5 = 20 reaches the bottom; without an active drag it does not.
            if (totalItemCount > visibleItemCount) {//可滑动
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0 && scrolling) {//到底部
                    atBottom = true;
                    showFooterLoading();
                } else {
                    // Scrolling away from the bottom also clears loadingMore, even if a load is
                    // still running.
                    loadingMore = false;
                }
            } else {
                // When everything fits on screen there is nothing to load, so the footer is
                // hidden.
                if (footerView.getVisibility() == View.VISIBLE)
                    footerView.setVisibility(View.GONE);
            }

            if (externalListener != null) {
                externalListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        /**
         * 用于记录手指按下的ID触控点
         */
        protected int activePointer = MotionEvent.INVALID_POINTER_ID;

        @Override
        public boolean onTouchEvent(MotionEvent e) {

            // This mirrors the parent's pull detection so that both layers agree on pullingDown
            // and interceptPull.
            int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointer = MotionEventCompat.getPointerId(e,
                            MotionEventCompat.getActionIndex(e));
                    if (activePointer == -1)
                        break;
                    lastTouchPos = e.getX();
                    lastTouchY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    activePointer = MotionEventCompat.getPointerId(e,
                            MotionEventCompat.getActionIndex(e));

                    if (activePointer == -1)
                        break;

                    float currentY = e.getY();
                    float deltaY = currentY - lastTouchY;
                    // A pull counts only when the list is at its top and the finger moved down by
                    // at least 1 px.
                    if (isListAtTop() && deltaY >= 1.0f) {
                        pullingDown = true;
                        Logger.error("设置可以滑动", "===");
                        interceptPull = true;
                    } else {
                        pullingDown = false;
                        interceptPull = false;
                    }
                    lastTouchPos = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchY = 0;
                    break;
            }
            // The event still goes to the normal ListView handling, so the list scrolls as usual.
            return super.onTouchEvent(e);
        }

    }

    View headerViewCompact;
    View headerView;

    /**
     * Swaps the full header for the compact one and hides the full one.
     */
    public void switchToCompactHeader() {
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerViewCompact);
        }
    }

    ViewDragHelper dragHelper;

    private int viewWidth;
    private int viewHeight;
    /**
     * Offsets of the list relative to this view. onLayout places the list at listTopOffset, and
     * isListAtTop requires both offsets to be 0.
     */
    int listTopOffset;
    int listLeftOffset;
    int refreshLayoutHeight;
    int pullOffset;

    /**
     * Slides the view 200 px up over 250 ms with an overshoot. IconAnimationListener receives the
     * view, the position and both scales.
     */
    public void animateView(float scale1, float scale2, View view, final int position) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -200);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(250);

        translateAnimation.setAnimationListener(new IconAnimationListener(this, view, position, scale1, scale2));
        view.startAnimation(translateAnimation);
    }

    @TargetApi(11)
    private void initDragHelper() {
        // The helper drives this view's children; onTouchEvent hands the list to it by calling
        // captureChildView directly.
        dragHelper = ViewDragHelper.create(this, new DragCallback(this));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            settling = true;
        } else {
            settling = false;
        }
    }

    /**
     * 是否被拦截下来,并由onTouchEvent处理
     */
    private boolean interceptPull = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is also fed to the drag helper so it tracks the gesture; its return value is
        // ignored.
        dragHelper.shouldInterceptTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                // The sign is the reverse of the other handlers: here a negative delta means the
                // finger moved down.
                float deltaY = lastTouchY - currentY;
                if (isListAtTop() && deltaY < 0) {
                    Logger.error("可以下拉", "滑动");
                    interceptPull = true;
                } else {
                    Logger.error("不可以下拉", "滑动");
                    interceptPull = false;
                }
                lastTouchY = currentY;
                break;
        }

        // The result can be true even when interceptPull is false; see shouldIntercept.
        return shouldIntercept();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag helper sees every event before the pull flags are updated.
        dragHelper.processTouchEvent(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerId = MotionEventCompat.getPointerId(event,
                        MotionEventCompat.getActionIndex(event));
                // The list can be dragged only in NORMAL, which keeps it from being grabbed during
                // a refresh. The icons are made visible again first if bgImg1 was left INVISIBLE.
                if (state == RefreshState.NORMAL) {
                    if (bgImg1.getVisibility() == View.INVISIBLE) {
                        bgImg1.setVisibility(View.VISIBLE);
                        bgImg2.setVisibility(View.VISIBLE);
                        bgImg3.setVisibility(View.VISIBLE);
                        bgImg4.setVisibility(View.VISIBLE);
                    }
                    // The pointer id comes from the action index, which is 0 for a move event.
                    dragHelper.captureChildView(listView, pointerId);
                }
                float currentY = event.getY();
                float deltaY = currentY - lastTouchY;
                if (isListAtTop() && deltaY >= 1.0f) {
                    pullingDown = true;
                    interceptPull = true;
                } else {
                    pullingDown = false;
                    interceptPull = false;
                }

                lastTouchPos = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger resets all per-gesture state, including scrollOffset.
                lastTouchY = 0;
                interceptPull = false;
                pullingDown = false;
                scrollOffset = 0;

                break;
        }
        // Returning true keeps the rest of the gesture with this view once an event reaches it.
        return true;
    }

    ViewGroup refreshLayout;
    ImageView bgImg1;
    ImageView bgImg2;
    ImageView bgImg3;
    ImageView bgImg4;
    CircleListView listView;
    private boolean pullingDown = false;

    /**
     * Works out to interceptPull || no children || (isListAtTop() && pullingDown). So an empty
     * list always intercepts, and a list at rest at its top intercepts whenever pullingDown is
     * set.
     */
    private boolean shouldIntercept() {
        boolean result = interceptPull;
        if (!(listView.getChildCount() > 0
                && (listView.getChildAt(0).getTop() < 0 || listLeftOffset != 0 || listTopOffset != 0 || !pullingDown))) {
            result = true;
        }
        return result;
    }

    /**
     * 确定列表项是否位于列表项顶部
     *
     * @return
     */
    private boolean isListAtTop() {
        // getChildAt(0) is the first laid-out child, not necessarily item 0. Its top must be at or
        // below the list's top edge, with no drag offset applied.
        return listView.getChildCount() > 0
                && listView.getChildAt(0).getTop() >= 0 && listLeftOffset == 0 && listTopOffset == 0;
    }


    /**
     * 1: hide the loading footer, 2: show the "no more data" footer
     */
    public void updateFooterState(int state) {
        // Any value other than 1 or 2 is ignored.
        switch (state) {
            case 1:
                listView.hideFooterLoading();
                break;
            case 2:
                listView.showNoMoreFooter();
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are used as given, with no padding removed, so viewWidth and viewHeight are
        // the full sizes the parent offered, and the children are measured with the same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // This cast holds because listView was added without params, so addView gave it this
        // class's LayoutParams from generateDefaultLayoutParams.
        LayoutParams lp = (LayoutParams) listView.getLayoutParams();

        lp.offsetX = 0;
        lp.offsetY = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {


        LayoutParams lp = (LayoutParams) listView.getLayoutParams();
        // The list always takes the full view size and is only shifted down by listTopOffset.
        // offsetX is 0 here because onMeasure resets it.
        listView.layout(lp.offsetX, listTopOffset, lp.offsetX + viewWidth, listTopOffset + viewHeight);
        refreshLayoutTop = currentOffset;
        // The icon layout is a refreshLayoutHeight square at x 0, whose top follows currentOffset.
        // With currentOffset -120 and 246 px, it spans -120 to 126.
        refreshLayout.layout(0, refreshLayoutTop, refreshLayoutHeight, refreshLayoutTop + refreshLayoutHeight);


    }

    @TargetApi(11)
    private void initHandler() {
        // All messages sent by startRefresh and finishRefresh are handled by RefreshHandler.
        handler = new RefreshHandler(this);
    }

    int minSwipeGap = 8;
    int maxSwipeGap = 10;
    int refreshTriggerHeight = 150;
    int refreshHoldHeight = 150;
    int hiddenOffset = -60;

    /**
     * The three fields below copy -120 when the object is created, so later writes to
     * refreshLayoutTop (onLayout sets it on every pass) do not change them.
     */
    int refreshLayoutTop = -120;

    /**
     * The refresh icons: while refreshing, RefreshHandler slides them down by stepSize up to
     * maxOffset and spins circleView; at the end they go back up to targetOffset.
     */
    int currentOffset = refreshLayoutTop;
    int animationStart;
    int refreshOffset = refreshLayoutTop;
    int targetOffset = refreshLayoutTop;
    int maxOffset = 0;
    int stepSize = 10;
    float rotation;
    float rotationStep = 10;
    View circleView;
    View firstCircle;
    View secondCircle;
    View thirdCircle;
    int circleTop = refreshLayoutTop;

    /**
     * End of a refresh: the view is ready for the next pull at once, while the four icons slide up
     * one after the other (RefreshAnimationListener chains them) and hide.
     */
    void animateStage(int fromOffset, int startOffset, int toOffset, int stage) {
        // The state returns to NORMAL before the animation runs, and requestLayout makes the next
        // onLayout move the icon layout to toOffset.
        currentOffset = toOffset;
        state = RefreshState.NORMAL;
        requestLayout();
        animateStage((float) startOffset, (float) toOffset, circleView, stage);
    }

    /**
     * Slides one refresh icon from startOffset to targetOffset.
     */
    void animateStage(float startOffset, float targetOffset, View icon, int stage) {
        // The distance is relative. For example, starting at 0 with a target of -120 moves the
        // icon 120 px up over 100 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, targetOffset - startOffset);
        animation.setDuration(100);
        animation.setAnimationListener(new RefreshAnimationListener(this, icon, stage, startOffset, targetOffset));
        icon.startAnimation(animation);
    }

    /**
     * startRefresh enters REFRESHING, animateStage returns to NORMAL, and onTouchEvent starts list
     * drags only in NORMAL.
     */
    public enum RefreshState {NORMAL, REFRESHING, DRAGING}

    /**
     * Reset to 0 at the end of every gesture in onTouchEvent.
     */
    int scrollOffset = 0;
    boolean settling = false;
    RefreshState state = RefreshState.NORMAL;
    /**
     * Points at this view from the constructor onward, so calls made through it reach onScrollUp
     * and onScrollDown.
     */
    ScrollDirectionListener scrollDirectionListener;
    int firstVisibleItem;

    public boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    /**
     * Ignored while already refreshing. Queued 0 and 1 messages are dropped first, such as a
     * delayed 0 from finishRefresh, so they cannot act on the new refresh.
     */
    public void startRefresh() {
        if (!isRefreshing()) {
            Logger.error("开始刷新", "====");
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            state = RefreshState.REFRESHING;
            notifyRefreshStart();
        }
    }


    private void notifyRefreshStart() {
        if (refreshStartListener != null) {
            refreshStartListener.onRefreshStart();
        }
    }

    /**
     * Does nothing unless a refresh is running. Each call queues another 0 message to arrive two
     * seconds later.
     */
    public void finishRefresh() {
        if (state == RefreshState.REFRESHING) {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }


    private OnRefreshStartListener refreshStartListener;

    public void setOnRefreshStartListener(OnRefreshStartListener listener) {
        refreshStartListener = listener;
    }

    /**
     * The listener is stored on the list, which is the object that calls it.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        listView.setLoadMoreListener(listener);
    }

    @Override
    public void onScrollUp() {
        pullingDown = false;
    }

    @Override
    public void onScrollDown() {
        pullingDown = true;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {

        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes addView convert them through generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    /**
     * offsetX is read by onLayout; both offsets are set to 0 on every measure pass.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public int offsetX = 0;
        public int offsetY = 0;
    }

    /**
     * listView exists from the constructor on, so the null check always passes once construction
     * is done.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Three branches cast the context to BaseActivity to use startActivityThrottled, so this
        // view must live in a BaseActivity.
        switch (v.getId()) {
            case R.id.activity_sfc_bg_img:  //背景住图点击
                // The web page opens only when a non-empty link is present.
                if (communityBean != null && communityBean.getLinkUrls() != null && !TextUtils.isEmpty(communityBean.getLinkUrls())) {
                    Logger.error("点击背景", "======" + communityBean.getLinkUrls());
                    Intent adIntent = new Intent(getContext(), WapActivity.class);
                    adIntent.putExtra("url", communityBean.getLinkUrls());
                    ((BaseActivity) getContext()).startActivityThrottled(adIntent);
                }
                break;
            case R.id.activity_sfc_newMessage_li: {  //未读消息
                if (communityBean != null && !TextUtils.isEmpty(communityBean.getTyhId())) {
                    Intent intent = new Intent(getContext(), SugarFriendUnReadMessagesActivity.class);
                    intent.putExtra("tyhId", communityBean.getTyhId());
                    // This branch uses plain startActivity rather than the throttled call.
                    getContext().startActivity(intent);

                }
                break;
            }
            case R.id.activity_sfc_touxiang_img: {//我的发表
                if (communityBean != null && !TextUtils.isEmpty(communityBean.getTyhId())) {
                    Intent intent = new Intent(getContext(), SugarFriendMyPublishActivity.class);
                    intent.putExtra("tyhId", communityBean.getTyhId());
                    // The user id, phone and huanXinCode come from UserPrefs, not the bean.
                    // userType is always "0".
                    intent.putExtra("userId", "" + UserPrefs.getInstance(getContext()).getUserId());
                    intent.putExtra("userType", "0");
                    intent.putExtra("phone", UserPrefs.getInstance(getContext()).getPhone());
                    intent.putExtra("huanXinCode", UserPrefs.getInstance(getContext()).getHuanXinCode());
                    ((BaseActivity) getContext()).startActivityThrottled(intent);
                }
                break;
            }
            case R.id.activity_sfc_bg_rankinglist_li: {//排行榜
                // Unlike the branches above, tyhId is passed even when it is empty.
                if (communityBean != null) {
                    Intent intent1 = new Intent(getContext(), SugarFriendRankingListActivity.class);
                    intent1.putExtra("sfRanking_tyhId", communityBean.getTyhId());
                    ((BaseActivity) getContext()).startActivityThrottled(intent1);
                }
                break;
            }
        }
    }

    /**
     * Called synchronously from startRefresh, after the state becomes REFRESHING.
     */
    public static interface OnRefreshStartListener {
        void onRefreshStart();
    }

    /**
     * Called by CircleListView at most once per load; the caller must then call updateFooterState
     * to allow another load.
     */
    public static interface LoadMoreListener {
        void onLoadMore();
    }
}
