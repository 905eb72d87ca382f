/*
 * Shows one product's details, identified by the intent extra "id", in an over-scroll list and
 * keeps its cart count in step with the local cart table. The detail is requested on create and
 * again on retry, and its callback holds this activity. Each resume refreshes the cart animator
 * and copies the stored cart amount into the loaded detail before redrawing. Add, remove and
 * follow requests go through the API client with callbacks that receive this activity.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ProductDetailAdapter;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.helper.ShoppingCartAnimator;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.otherview.shopping.OverScrollByListView;

public class ProductDetailActivity extends BaseActivity {

	private OverScrollByListView detailListView;

	ProductDetailAdapter adapter;

	private String productId;

    private ShoppingCarView cartView;

	private TextView mobileText;

	boolean isChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_shopping_product_detail_layout);

		initListeners();

		loadDetail();

	}

	@Override
	protected void initViews() {
		productId = getIntent().getStringExtra("id");
	}

	@Override
	protected void initData() {
		setBackEnabled(true);
		setTitleText(getString(R.string.shop_title_product_detail));
	}

	@Override
	protected void initListeners() {
		detailListView = (OverScrollByListView) findViewById(R.id.listView);
		mobileText = (TextView) findViewById(R.id.activity_purchasedetail_mobile);
		// The hotline text falls back to a fixed number when the database helper has no hotline
		// stored.
		if (TextUtils.isEmpty(getDbHelper().getShoppingHotLine())) {
			mobileText.setText(getString(R.string.ordercooperationtxt3) + "400-0000-123");
		} else {
			mobileText.setText(getString(R.string.ordercooperationtxt3) + getDbHelper().getShoppingHotLine());
		}
        cartView = (ShoppingCarView) findViewById(R.id.shoppingCarView);

        adapter = new ProductDetailAdapter(activity);

		detailListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
        ShoppingCartAnimator.getInstance(activity).refresh();
        // Skipped until the detail request has filled the adapter. For example, a cart row with
        // amount 3 sets addNum to 3, and no row resets it to 0, so cart changes made on other
        // screens show on return.
        if (adapter.getProductDetail() != null){
            ShoppingCarBean bean = ShoppingCarDao.getInstance(activity).findCartItem(getDbHelper().getClientId(), "" + adapter.getProductDetail().getProductDetail().getProductId());
            if (bean != null) {
                adapter.getProductDetail().getProductDetail().setAddNum(bean.getAmount());
            } else {
                adapter.getProductDetail().getProductDetail().setAddNum(0);
            }
        }
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 获取产品详情
	private void loadDetail() {
        ApiClient.getInstance().queryProductInfo(activity, productId, new ProductDetailDataCallback(this));
    }

	// 加关注
	final void loadProductExtra() {
        ApiClient.getInstance().attentionProduct(activity, productId, new AttentionToggleCallback2(this));
    }

	// 添加到购物车
	public void addToCart() {
        // The boolean selects the direction: true here adds, while removeFromCart sends false.
        ApiClient.getInstance().updateShoppingCart(activity, productId, true, new AddToCartCallback2(this));
    }

	// 从购物车移除
	public void removeFromCart() {
        ApiClient.getInstance().updateShoppingCart(activity, productId, false, new RemoveFromCartCallback(this));
    }

	/**
	 * The adapter's detail can be null before loading, as the check in onResume shows, so this
	 * must only run after the detail has arrived.
	 */
	final void enableBuyButton() {
		adapter.getProductDetail().getProductDetail().setEnable(true);
	}

	@Override
	protected void retryLoad() {
		loadDetail();
	}

	@Override
	protected void onViewClicked(int viewResId) {

	}

    final View.OnClickListener createClickListener() {
		// Returns a new listener object on each call, bound to this activity.
		return new ProductDetailClickListener(this);
	}
    
    
    @Override
    protected void onDestroy() {
    	 super.onDestroy();
    	 // Unregisters the cart view's listener so that it does not outlive this activity.
    	 cartView.unregisterListener();
    }

}
