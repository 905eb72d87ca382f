/*
 * Shows the products the user follows in a pull-to-refresh list with swipe menus. onCreate logs an
 * analytics event stamped to the hour, sets the layout and then wires the list. Wiring hands this
 * activity to separate listener classes for menu creation, refresh, menu clicks and item clicks.
 * loadData pages requests through pageNo into FollowedProductsLoadCallback, and confirmDelete
 * routes a dialog answer to UnfollowConfirmListener with the chosen product.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ProductsAdapter;
import com.torriren.sugar.bean.shopping.ProductDetailBean;
import com.torriren.sugar.framework.support.swipelistview.PullToRefreshSwipeMenuListView;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;

public class ShoppingFollowedProductsActivity extends BaseActivity {
    /**
     * Page sent by loadData. It is reset to 1 for a fresh load and sent unchanged when loading
     * more; nothing in this class increments it.
     */
    int pageNo = 1;
    PullToRefreshSwipeMenuListView listView;
    ProductsAdapter adapter;
    private DialogHelper confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        // The pattern truncates the timestamp to the hour, so all events within one hour carry the
        // same time value.
        map.put("time", SugarUtils.formatDate("yyyy-MM-dd HH", new Date()));
        MobclickAgent.onEvent(this, "shop_attention", map);
        setContentLayout(R.layout.activity_listview_swipe);
        // Called after setContentLayout because it looks views up with findViewById, which would
        // return null before the layout is set.
        initListeners();

    }

    @Override
    protected void initViews() {
        // confirmDelete relies on this dialog helper, so it must exist before any delete
        // confirmation is requested.
        confirmDialog = new DialogHelper(activity);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.shopping_product_followed_title));
    }

    @Override
    protected void initListeners() {
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
        // The footer and pull-to-load are both enabled so that the list can request further pages
        // from the bottom.
        listView.setFooterEnabled(true);
        listView.setPullLoadEnabled(true);

        // step 1. create a MenuCreator
        listView.setMenuCreator(new FollowedProductsMenuCreator(ShoppingFollowedProductsActivity.this));

        // The adapter is set before the refresh and click listeners, so those listeners always
        // find it attached.
        adapter = new ProductsAdapter(activity);
        listView.setAdapter(adapter);
        listView.setPullRefreshListener(new FollowedProductsRefreshListener(ShoppingFollowedProductsActivity.this));

        listView.setMenuItemClickListener(new FollowedProductsMenuItemClickListener(ShoppingFollowedProductsActivity.this));

        listView.scrollBackAfter(300L);

        listView.setOnItemClickListener(new FollowedProductsItemClickListener(ShoppingFollowedProductsActivity.this));
    }

    @Override
    protected void onViewClicked(int clickedViewId) {

    }

    @Override
    protected void retryLoad() {

    }

    /**
     * When loadMore is false, pageNo drops back to 1 before the request. When it is true, the
     * current page goes out as is, and the flag travels on to the callback.
     */
    final void loadData(final boolean loadMore) {
        if (!loadMore) pageNo = 1;
        ApiClient.getInstance().queryFollowedProducts(activity, pageNo, new FollowedProductsLoadCallback(ShoppingFollowedProductsActivity.this, loadMore));
    }

    /**
     * Shows a confirm/cancel dialog; the chosen product reaches UnfollowConfirmListener together
     * with this activity.
     */
    void confirmDelete(final ProductDetailBean product) {
        confirmDialog.showDialog(getString(R.string.shopping_product_followed_del_tip),
                getString(R.string.ensure),
                getString(R.string.cancel),
                new UnfollowConfirmListener(ShoppingFollowedProductsActivity.this, product));
    }
}
