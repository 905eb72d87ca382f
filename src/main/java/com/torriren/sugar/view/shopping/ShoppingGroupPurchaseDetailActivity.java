/*
 * Shows the detail of one group purchase, identified by the groupBuyId intent extra, in a list
 * backed by GroupPurchaseDetailAdapter. Loading starts in initListeners: a loading indicator is
 * shown and DetailLoadTask is submitted to the ThreadPool executor. The detail itself is requested
 * through ApiClient with groupBuyId. Following and placing an order also go through ApiClient
 * using productId, which this class only reads, so it has to be set elsewhere before those calls.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.GroupPurchaseDetailAdapter;
import com.torriren.sugar.bean.shopping.GroupPurchaseDetailBean;
import com.torriren.sugar.framework.thread.ThreadPool;
import com.torriren.sugar.framework.util.DisplayUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.shopping.OverScrollByListView;
import com.umeng.socialize.UMShareAPI;

public class ShoppingGroupPurchaseDetailActivity extends BaseActivity {

    String productId;

    /**
     * 来源
     */
    int orderFrom;

    /**
     * 团购ID
     */
    private String groupBuyId;

    /**
     * 是否关注
     */
    boolean followed;

    /**
     * 列表
     */
    OverScrollByListView listView;

    /**
     * 电话
     */
    private TextView mobileView;

    GroupPurchaseDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shopping_grouppurchasedetail_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        // Falls back to 0 when the extra is absent.
        orderFrom = getIntent().getIntExtra("orderFrom", 0);
        groupBuyId = getIntent().getStringExtra("groupBuyId");
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.grouppurchase_detail));
    }

    @Override
    protected void initListeners() {
        listView = (OverScrollByListView) findViewById(R.id.activity_shopgroup_purchasedetail_listview);
        mobileView = (TextView) findViewById(R.id.activity_shopgroup_purchasedetail_mobile);
        // Uses the stored shopping hotline when it is non-empty and a fixed fallback number
        // otherwise; both follow the same label string.
        if (TextUtils.isEmpty(getDbHelper().getShoppingHotLine())) {
            mobileView.setText(getString(R.string.ordercooperationtxt3) + "400-8755-120");
        } else {
            mobileView.setText(getString(R.string.ordercooperationtxt3) +  getDbHelper().getShoppingHotLine());
        }

        adapter = new GroupPurchaseDetailAdapter(activity, new GroupPurchaseDetailClickListener(this), new GroupPurchaseDetailStateListener(this));

        // The indicator is shown before the task is submitted, so it is already visible while the
        // background load runs.
        showLoading();
        ThreadPool.executor.execute(new DetailLoadTask(this));
    }

    @Override
    protected void onViewClicked(int view) {

    }

    final void requestPermissions() {
        ApiClient.getInstance().queryGroupPurchaseDetail(activity, groupBuyId, new GroupPurchaseDetailLoadCallback(this));
    }

    final void initTitleBar() {
        // Sends the follow request for productId; AttentionToggleCallback receives the result.
        ApiClient.getInstance().attentionProduct(activity, productId, new AttentionToggleCallback(this));
    }

    void startOrder(GroupPurchaseDetailBean bean) {
        // Passes the fixed value 1 along with groupBuyId and productId, and hands the chosen bean
        // to the pay callback.
        ApiClient.getInstance().gotoPayGroupOrder(activity, groupBuyId, 1, productId, new GroupPurchasePayCallback(this, bean));
    }

    final void updateFollowIcon(boolean followed) {
        // Chooses the followed or unfollowed drawable and sizes the right icon to 30dp square,
        // converted to pixels for the current display.
        setRightIconWithSizeAndListener(true, followed ? R.drawable.ic_followed : R.drawable.ic_follow, DisplayUtil
            .dpToPx(activity, 30.0F), DisplayUtil.dpToPx(activity, 30.0F), new GroupPurchaseDetailClickListener2(this));
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UMeng share SDK needs the activity result forwarded here so share flows started from
        // this screen get their callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The share SDK is released when the activity is destroyed, pairing with its use in
        // onActivityResult.
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
