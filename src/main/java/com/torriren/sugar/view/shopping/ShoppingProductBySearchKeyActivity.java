/*
 * Lists products that match a search keyword passed in the Intent, with three tabs: overall, sales
 * and price. A tab click restyles the tabs and sets searchType, sortType and pageIndex in
 * updateTabStyle. It then either refills the adapter from a cached list or calls
 * requestPermissions, which sends the keyword, type, sort and page to the search API. Load-more
 * repeats that request with the current fields, pull-to-refresh is handed to
 * SearchKeyRefreshListener, and tapping a row opens its product detail. initTitleBar sends a
 * separate cart update request.
 */
package com.torriren.sugar.view.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.ShoppingSearchKeyAdapter;
import com.torriren.sugar.bean.shopping.ShoppingBySearchKeyList;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class ShoppingProductBySearchKeyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		com.torriren.sugar.view.otherview.support.FooterListview.OnLoadMoreListener {
	/**
	 * Read from the "mShopSearchKeyStr" extra; when it is null or empty, the title is left
	 * unchanged.
	 */
	private String searchKey;
	
	/** 价格排序类型 0-默认，1-升序，2-降序 */
	private int sortType;
	/** 搜索类型 1-综合，2-销量，3-价格 */
	int searchType = 1;
	private TextView comprehensiveTab;
	private TextView quantityTab;
	private TextView priceTab;
	private TextView priceUpIcon;
	private TextView priceDownIcon;
	/**
	 * Per-tab caches: a null product list inside means nothing is cached, so the tab click sends a
	 * request instead.
	 */
	ShoppingBySearchKeyList comprehensiveList, quantityList;
	// 价格排序状态，为1时按降序排序，其他按升序排序
	int priceSortState = 0;
	ShoppingSearchKeyAdapter productAdapter;
	FooterListview listView;

	RefreshableView refreshView;
	int sortOrder;
	String categoryId, brandId;

	/**
	 * Page number sent with each search; this class only sets it back to 1, on a tab click.
	 */
	int pageIndex = 1;

	private Handler handler = new SearchKeyMessageHandler(this);

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentLayout(R.layout.activity_shopping_productbysearchkey_layout);
		initListeners();
	}

	protected void initViews() {

		searchKey = getIntent().getStringExtra("mShopSearchKeyStr");
		// Both are created here so the click handlers can call getProductList without a null check
		// on the holder itself.
		comprehensiveList = new ShoppingBySearchKeyList();
		quantityList = new ShoppingBySearchKeyList();
	}

	protected void initData() {
		if (!TextUtils.isEmpty(searchKey)) {
			setTitleText(searchKey);
		}
	}

	/**
	 * 设置监听
	 */
	protected void initListeners() {
		refreshView = (RefreshableView) this
				.findViewById(R.id.activity_shopbysearchkey_refreshView);
		listView = (FooterListview) this
				.findViewById(R.id.activity_shopbysearchkey_listView);
		comprehensiveTab = (TextView) this
				.findViewById(R.id.activity_shopbysearchkey_searchTypeall);
		quantityTab = (TextView) this
				.findViewById(R.id.activity_shopbysearchkey_searchTypequantity);
		priceTab = (TextView) this
				.findViewById(R.id.activity_shopbysearchkey_searchTypepricetxt);
		priceUpIcon = (TextView) this
				.findViewById(R.id.activity_shopbysearchkey_searchTypepriceup_img);
		priceDownIcon = (TextView) this
				.findViewById(R.id.activity_shopbysearchkey_searchTypepricedown_img);
		comprehensiveTab.setOnClickListener(this);
		quantityTab.setOnClickListener(this);
		this.findViewById(R.id.activity_shopbysearchkey_searchTypeprice)
				.setOnClickListener(this);
		productAdapter = new ShoppingSearchKeyAdapter(activity,handler);
		listView.setAdapter(productAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(this);
		refreshView.setOnRefreshListener(new SearchKeyRefreshListener(this));
		// First load: overall search (searchType 1), sortType still at its default of 0, page 1.
		requestPermissions();
	}

	@Override
	protected void onViewClicked(int vID) {
		switch (vID) {
			case R.id.activity_shopbysearchkey_searchTypeall:// 综合点击
				updateTabStyle(0);
				// Cached results are shown without a request, and pageIndex stays at the 1 that
				// was just set.
				if (comprehensiveList.getProductList() != null) {
					productAdapter.getProducts().clear();
					productAdapter.getProducts().addAll(comprehensiveList.getProductList());
					productAdapter.notifyDataSetChanged();
				}else{
					// sortType is reset before the request so a price order chosen earlier is not
					// sent with this tab. priceSortState is reset only after the request, which
					// affects only the next click on the price tab.
					sortType = 0;
					requestPermissions();
					priceSortState = 0;
				}
				listView.smoothScrollToPosition(0);
				break;
			case R.id.activity_shopbysearchkey_searchTypeprice:// 价格排序点击
				updateTabStyle(2);
				// The price tab always makes a request and never reads a cache, using the sortType
				// that updateTabStyle just set.
				requestPermissions();
				listView.smoothScrollToPosition(0);
				break;
			case R.id.activity_shopbysearchkey_searchTypequantity:// 销量排序点击
				updateTabStyle(1);
				if (quantityList.getProductList() != null) {
					productAdapter.getProducts().clear();
					productAdapter.getProducts().addAll(quantityList.getProductList());
					productAdapter.notifyDataSetChanged();
				}else{
					sortType = 0;
					requestPermissions();
					priceSortState = 0;
				}
				listView.smoothScrollToPosition(0);
				break;
		}
	}

	
	/**
	 * 详情：关键词搜索界面搜索类型切换UI响应
	 * @param tabId
	 */
	private void updateTabStyle(int tabId) {
		// All tabs and both arrows are reset to normal first, and then only the chosen tab is
		// highlighted; a tabId other than 0, 1 or 2 leaves everything normal and changes no
		// fields.
		comprehensiveTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
		quantityTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
		priceTab.setTextColor(activity.getResources().getColor(R.color.txtcolor));
		priceUpIcon.setBackgroundResource(R.drawable.icon_bysearchkey_upnormal);
		priceDownIcon.setBackgroundResource(R.drawable.icon_bysearchkey_downnormal);
		switch (tabId) {
			case 0://综合
				pageIndex = 1;
				searchType = 1;
				comprehensiveTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
			break;
			case 1://销量
				pageIndex = 1;
				searchType = 2;
				quantityTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
			break;
			case 2://价格
				// 每次点击进行箭头切换
				pageIndex = 1;
				searchType = 3;
				// 升序/降序
				if (priceSortState == 1) {
					priceUpIcon.setBackgroundResource(R.drawable.icon_bysearchkey_upnormal);
					priceDownIcon.setBackgroundResource(R.drawable.icon_bysearchkey_downpress);
					sortType = 2;
				} else {
					priceUpIcon.setBackgroundResource(R.drawable.icon_bysearchkey_uppress);
					priceDownIcon.setBackgroundResource(R.drawable.icon_bysearchkey_downnormal);
					sortType = 1;
				}
				priceTab.setTextColor(activity.getResources().getColor(R.color.tabtext_color));
			break;
		}
	}

	/**
	 * 网络请求
	 */
	final void requestPermissions() {
		// The first load, each tab request and each load-more all go through here, and
		// SearchKeyProductCallback is handed this activity.
		ApiClient.getInstance().searchProducts(activity, searchKey, searchType, sortType, pageIndex, new SearchKeyProductCallback(this));
	}

	/**
	 * 加入购物车网络请求
	 */
	final void initTitleBar() {
		// Sends categoryId, plus true only when sortOrder equals 1; with the field defaults (null
		// and 0), that is null and false.
		ApiClient.getInstance().updateShoppingCart(activity, categoryId,
				sortOrder == 1, new AddToCartCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter count have no product and are ignored, and a product
		// with an empty id opens nothing.
		if (position < productAdapter.getCount()) {
			String productId = productAdapter.getProducts().get(position)
					.getProductId();
			if (!TextUtils.isEmpty(productId)) {
				Intent intent = new Intent(activity,
						ProductDetailActivity.class);
				intent.putExtra("id", productId);
				startActivityThrottled(intent);
			}
		}
	}

	@Override
	protected void retryLoad() {
		// A retry goes through the refresh view rather than calling requestPermissions directly.
		refreshView.refresh();
	}
	
	@Override
	public void onLoadMore() {
		// Reuses the current searchType, sortType and pageIndex as they are.
		requestPermissions();		
	}

}
