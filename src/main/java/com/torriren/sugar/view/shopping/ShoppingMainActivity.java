/*
 * Shopping home screen with two ViewPager pages: a hot-mall page built by ShoppingHotMallFragment
 * and a half-price product page built by HalfPriceView, both sharing one message Handler. Page 0
 * is shown first. The product list for page 1 is requested when the user switches to that page
 * while dataLoaded is false. The cart badge on the title bar follows counts that
 * ShoppingCartAnimator pushes through update. onResume refreshes both pages and the cart, and
 * reads notification tags to set the order and after-sale badges. A receiver for two refresh
 * actions is registered in initViews and unregistered in onDestroy, and the cart listener is
 * removed there too.
 */
package com.torriren.sugar.view.shopping;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.SimplePagerAdapter;
import com.torriren.sugar.bean.NotificationTagBean;
import com.torriren.sugar.framework.support.badgeview.BadgeView;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.ShoppingCartAnimator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.NotificationTagDao;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城主页
 */
public class ShoppingMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ShoppingCartAnimator.CartCountListener {

    ViewPager viewPager;

    private SimplePagerAdapter pagerAdapter;

    ShoppingHotMallFragment shopListPage;

    HalfPriceView productListPage;

    /** 数字显示 **/
    private BadgeView cartBadge;

    View headerView;

    String categoryId;

    String tagText;

    String pageTag;

    /** notification式样 **/
    NotificationTagDao notificationStore;

    String statusText = "";

    /** 是否点击notification */
    private boolean fromNotification;

    /** 推荐商品是否已加载 */
    boolean dataLoaded;

    /** 订单是否有新的消息 */
    boolean hasOrderNotice;

    /** 售后是否有新的消息 */
    boolean hasAfterSaleNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopping_main_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        notificationStore = NotificationTagDao.getInstance(this);
        // Registers this activity as a count listener on the shared animator; the matching
        // removeListener runs in onDestroy.
        ShoppingCartAnimator.getInstance(activity).addListener(this);
        // The badge is attached to the right cart icon view, so that icon must exist before this
        // line runs.
        cartBadge = new BadgeView(this, getRightCarIcon());
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_shop_main");
        filter.addAction("refresh_shop_notify");
        // Listens for both actions with one receiver; onDestroy unregisters it.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.mainshop_txt));
        setLeftIconWithListener(true, new ShopMainCartClickListener(this));
        setViewPagerTitles(false, getString(R.string.shopping_titleleft),getString(R.string.shopping_titleright), new ShopMainLeftTabClickListener(this), new ShopMainRightTabClickListener(this));
        setRightCarIcon(true, R.drawable.icon_shop_car, DisplayUtil.dpToPx(activity, 33.0F), DisplayUtil.dpToPx(activity, 33.0F), new ShopCarClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new extras, and
        // fromNotification is re-read from it.
        setIntent(intent);
        fromNotification = intent.getBooleanExtra("from_notification", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both pages are refreshed on every resume; they already exist because onCreate builds
        // them through initListeners before any resume.
        productListPage.inflateLayout();
        shopListPage.refreshGoods();

        ShoppingCartAnimator.getInstance(activity).refresh();

        // The tags looked up with keys 1 and 4 for the current user drive the order flag and the
        // after-sale flag respectively.
        NotificationTagBean unPayBean = notificationStore.find(getDbHelper().getUserId(), 1);
        NotificationTagBean saleBean = notificationStore.find(getDbHelper().getUserId(), 4);
        // A flag is set only when its tag exists and its count is above zero; a missing tag or a
        // count of 0 clears it, so the badge also disappears after the notices are read.
        if (unPayBean != null && unPayBean.getTagnum() > 0) {
            hasOrderNotice = true;
        } else {
            hasOrderNotice = false;
        }
        if (saleBean != null && saleBean.getTagnum() > 0) {
            hasAfterSaleNotice = true;
        } else {
            hasAfterSaleNotice = false;
        }
        shopListPage.setBadgeVisible(hasOrderNotice, hasAfterSaleNotice);
    }

    @Override
    protected void initListeners() {
        viewPager = (ViewPager) findViewById(R.id.activity_shopping_viewpager);

        // The pages are created before the page list is built, because the pager shows each page's
        // root view.
        shopListPage = new ShoppingHotMallFragment(activity, messageHandler);
         productListPage = new HalfPriceView(activity, messageHandler);

        List<View> pageList = new ArrayList<>();
        pageList.add(shopListPage.getRootView());
        pageList.add(productListPage.getRootView());

        pagerAdapter = new SimplePagerAdapter();
        pagerAdapter.setViews(pageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);//默认是0
        // The cart request is started while the pager is set up, so the badge can fill in without
        // waiting for a page switch.
        requestPermissions();
        // sendEmptyMessage queues message 1, so the handler processes it on a later pass of its
        // looper rather than inside this call.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onViewClicked(int view) {

    }

    private void requestPermissions(){
        ApiClient.getInstance().queryShoppingCart(activity, new ShopCarDataCallback(this));
    }

    final void initTitleBar(){
        ApiClient.getInstance().queryShopMallHot(activity, new HotMallCallback(this));
    }

    final void loadRecommend(){
        ApiClient.getInstance().queryAllProducts(activity, new HalfPriceCallback(this));
    }

    void loadGoods(int option) {
        // An option of 1 is sent as true and any other value as false; the raw option also goes to
        // the callback.
        ApiClient.getInstance().updateShoppingCart(activity, categoryId, option == 1, new ShopCartUpdateCallback(this, option));
    }

    @Override
    public void update(int totalCount, double price, float reducePrice) {
        Logger.error("购物车底部", totalCount + "  " + price +"  " + reducePrice);
        // A positive total shows the count on the badge. Zero or less hides the badge only if it
        // is currently shown: update(3, …) shows 3, and update(0, …) then hides it.
        if (totalCount > 0) {
            DisplayUtil.setupBadge(activity, cartBadge, 0, 0, totalCount);
        } else {
            if (cartBadge != null && cartBadge.isShown()) {
                cartBadge.hide();
            }
        }
    }

    @Override
    protected void retryLoad() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 selects the left tab. Any other page selects the right tab and requests
        // recommendations while dataLoaded is false.
        if (position == 0) {
            setViewPagerTabSelected(true);
        } else {
            setViewPagerTabSelected(false);
            if (!dataLoaded){
                loadRecommend();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 商城刷新广播
     */
    private BroadcastReceiver refreshReceiver = new ShopMainNotifyReceiver(this);

    /**
     * Like refreshReceiver above it, this is a field initializer, so it exists before onCreate
     * even though it is declared below initViews and initListeners, which use it.
     */
    private Handler messageHandler = new ShopMainHandler(this);

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initViews: the cart listener, the broadcast receiver and
        // the share SDK.
        super.onDestroy();
        ShoppingCartAnimator.getInstance(activity).removeListener(this);
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }

        /** attention to this below,must add this */
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below, must add this */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
