/*
 * Shows a list of group-purchase items that the caller passes as a JSON string extra. Gson decodes
 * the string into ShoppingGroupPurchaseBean objects, which are then copied into the adapter's own
 * bean list. A shared CountDownScheduler instance is given to the adapter when the list is set up,
 * and is detached and released in onDestroy. Pull-to-refresh is handled by
 * GroupPurchaseRefreshListener, while retryLoad only ends the refresh.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingGroupPurchaseAdapter;
import com.torriren.sugar.bean.shopping.ShoppingGroupPurchaseBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.support.countdown.CountDownScheduler;
import com.torriren.sugar.framework.util.GsonHelper;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.ScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShoppingGroupPurchaseActivity extends BaseActivity {

    /**刷新控件*/
    RefreshableView refreshView;

    /**商品列表*/
    private ScrollListView listView;

    /**商品适配器*/
    ShoppingGroupPurchaseAdapter adapter;

    /**倒计时*/
    private CountDownScheduler loader;

    /**
     * Starts as an empty list, so the copy into the adapter in initListeners has a list to add if
     * initViews has not yet replaced it with the decoded one.
     */
    List<ShoppingGroupPurchaseBean> groupPurchases  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopgrouppurchase_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        String groupPurchaseStr = getIntent().getStringExtra("GroupPurchaseList");
        // The Type comes from GroupPurchaseListTypeToken and is passed to Gson so the decoded
        // result matches the field's generic list type.
        Type groupPurchaseType = new GroupPurchaseListTypeToken(this).getType();
        groupPurchases = GsonHelper.getInstance().fromJson(groupPurchaseStr, groupPurchaseType);
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.shopping_grouppurchase_title));
    }

    @Override
    protected void initListeners() {
        refreshView = (RefreshableView) findViewById(R.id.activity_shopgrouppurchase_refreshView);
        listView = (ScrollListView) findViewById(R.id.activity_shopgrouppurchase_listview);
        adapter = new ShoppingGroupPurchaseAdapter(activity, new GroupPurchaseItemClickListener(this));
        listView.setAdapter(adapter);
        // Must run after the adapter is created, because initTitleBar hands the scheduler to the
        // adapter.
        initTitleBar();
        // Clearing before adding leaves the adapter holding exactly the current groupPurchases,
        // with nothing left from an earlier fill; notifyDataSetChanged then redraws the rows.
        adapter.getBeans().clear();
        adapter.getBeans().addAll(groupPurchases);
        adapter.notifyDataSetChanged();
        refreshView.setRefreshListener(new GroupPurchaseRefreshListener(this));
    }

    @Override
    protected void onViewClicked(int view) {

    }

    final void requestPermissions(){
        ApiClient.getInstance().queryShopMallHot(activity, new GroupPurchaseLoadCallback(this));
    }

    private void initTitleBar(){
        loader = CountDownScheduler.getInstance();
        adapter.setCountDownScheduler(loader);
    }

    @Override
    protected void retryLoad() {
        refreshView.finishRefresh();
    }

    private void detachLoader() {
        // The adapter's reference is dropped before the scheduler is released, so the adapter
        // never points at a released scheduler.
        adapter.setCountDownScheduler(null);
        loader.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachLoader();
    }
}
