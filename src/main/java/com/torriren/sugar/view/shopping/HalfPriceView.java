/*
 * Builds the half-price shop screen: a category list on the left and a sectioned product list with
 * a pinned header on the right. setData flattens the server's per-category product lists into one
 * bean list and merges each product's amount from the local cart. It also works out where each
 * category's section starts. The listeners reach these lists and the section map through
 * package-visible fields. A category tap scrolls the right list, and section changes from the
 * right list move the left highlight, with clickState keeping the two from undoing each other.
 * Pull-to-refresh only sends message 2 to the handler given at construction.
 */
package com.torriren.sugar.view.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.HalfPriceAdapter;
import com.torriren.sugar.adapter.shopping.LeftTabAdapter;
import com.torriren.sugar.bean.shopping.HalfPriceBean;
import com.torriren.sugar.bean.shopping.HalfPriceListBean;
import com.torriren.sugar.bean.shopping.HalfPriceListBeanList;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.base.BaseView;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.framework.util.NetworkUtil;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.database.ShoppingCarDao;
import com.torriren.sugar.view.otherview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 五折超市界面View
 */
public class HalfPriceView extends BaseView implements HalfPriceAdapter.SectionChangeListener, RefreshableView.RefreshListener {

	/** -------------------- ui types -------------------- */

	private ListView categoryListView;

	/**
	 * Package-visible so CategoryItemClickListener can jump it to a section.
	 */
	PinnedHeaderListView halfPriceListView;

	private LinearLayout netErrorLayout;
	private RelativeLayout contentLayout;
	private RefreshableView refreshView;

	/** -------------------- bean types -------------------- */

	private List<HalfPriceBean> halfPriceTypes = new ArrayList<>();
	/** 右边ListView适配器 */
	private HalfPriceAdapter halfPriceAdapter;
	/** 全部商品类表集合数据 */
	List<HalfPriceBean> halfPriceBeans = new ArrayList<>();
	/** 列表分组数据 */
	List<String> typeNames = new ArrayList<>();
	/** 每组商品数量 */
	private List<Integer> typeCounts = new ArrayList<>();
	/** 分组位置 */
	private List<Integer> sectionPositions;
	/** 记录分组位置 */
	Map<String, Integer> sectionIndexMap;
	/** 点击分类后置为2，随后两次分组切换不联动左侧分类 */
	int clickState = 1;

	/**
	 * Receives message 2 on pull-to-refresh. The owner that passed it in decides how to reload.
	 */
	private Handler handler;

	/** -------------------- other types -------------------- */

	/** 左边ListView适配器 */
	LeftTabAdapter categoryAdapter;

	/**
	 * categoryListView and halfPriceListView are assigned only in initView, so they must already
	 * be set when these lines run. This categoryAdapter replaces the one created in initView.
	 */
	public HalfPriceView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		this.categoryAdapter = new LeftTabAdapter(this.context, typeNames);
		categoryListView.setAdapter(categoryAdapter);
		halfPriceAdapter = new HalfPriceAdapter(this.context, halfPriceBeans, typeNames, sectionPositions, this, handler);
		halfPriceListView.setAdapter(halfPriceAdapter);
	}

	/**
	 * Only redraws the right list from its current data.
	 */
	public void inflateLayout() {
		if (halfPriceAdapter != null) {
			halfPriceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops the refresh animation first. It then clears the four lists in place before refilling
	 * them.
	 */
	public void setData(HalfPriceListBeanList listBeanList) {
		refreshView.finishRefresh();

		typeNames.clear();
		halfPriceBeans.clear();
		sectionPositions.clear();
		typeCounts.clear();

		// A null argument means there is no data. The else branch chooses between an empty-result
		// toast and the network-error layout.
		if (listBeanList != null) {
			contentLayout.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
			List<HalfPriceListBean> iProductList = listBeanList.getProductList();
			for (int i = 0; i < iProductList.size(); i++) {
				String typeName = iProductList.get(i).getTypeName();
				typeNames.add(typeName);
				// halfPriceTypes is reused for each category. Each product is copied into a new
				// bean, so buynum and enable are set on the copy and the server objects are left
				// unchanged.
				halfPriceTypes = iProductList.get(i).getProductTypeList();
				int typeCount = halfPriceTypes.size();
				typeCounts.add(typeCount);

				for (int j = 0; j < halfPriceTypes.size(); j++) {
					HalfPriceBean bean = new HalfPriceBean();
					bean.setProductId(halfPriceTypes.get(j).getProductId());
					bean.setImageUrl(halfPriceTypes.get(j).getImageUrl());
					bean.setStars(halfPriceTypes.get(j).getStars());
					bean.setName(halfPriceTypes.get(j).getName());
					bean.setTitle(halfPriceTypes.get(j).getTitle());
					bean.setPurchaCount(halfPriceTypes.get(j).getPurchaCount());
					bean.setPrimaryPrice(halfPriceTypes.get(j).getPrimaryPrice());
					bean.setCurrentPrice(halfPriceTypes.get(j).getCurrentPrice());
					bean.setPurchaPeriod(halfPriceTypes.get(j).getPurchaPeriod());
					bean.setStockQuantity(halfPriceTypes.get(j).getStockQuantity());
					bean.setEnable(true);
					// Looks up this product in the current user's local cart. A match sets buynum
					// to the cart amount; no match sets it to 0.
					ShoppingCarBean shoppingCarBean = ShoppingCarDao.getInstance(context).findCartItem(getDialogHelper().getUserId(), halfPriceTypes.get(j).getProductId());
					if (null != shoppingCarBean) {
						bean.setBuynum(shoppingCarBean.getAmount());
					} else {
						bean.setBuynum(0);
					}
					halfPriceBeans.add(bean);
				}
			}

			// Section starts are running sums of the category counts. The inner loop acts only
			// when j equals i, so each category is handled once. With counts 3, 2 and 4, the
			// sections start at 0, 3 and 5.
			int position = 0;
			for (int i = 0; i < typeNames.size(); i++) {
				for (int j = 0; j < typeCounts.size(); j++) {
					if (i == j) {
						sectionIndexMap.put(typeNames.get(i), position);
						sectionPositions.add(position);
						position = position + typeCounts.get(i);
					}
				}
			}

			// A new pinned header view is inflated on every call.
			halfPriceListView.setPinnedHeader(LayoutInflater.from(context).inflate(R.layout.listview_head, halfPriceListView, false));
			halfPriceAdapter.setData(halfPriceBeans, typeNames, sectionPositions);
			halfPriceAdapter.notifyDataSetChanged();

			categoryAdapter.setTabNames(typeNames);
			categoryAdapter.notifyDataSetChanged();
			// The right adapter also receives the list's scroll events.
			halfPriceListView.setOnScrollListener(halfPriceAdapter);
		} else {
			// The empty path hands new empty lists to both adapters, so both lists show nothing.
			halfPriceTypes = new ArrayList<>();
			typeNames = new ArrayList<>();
			sectionPositions = new ArrayList<>();

			halfPriceListView.setPinnedHeader(LayoutInflater.from(context).inflate(R.layout.listview_head, halfPriceListView, false));
			halfPriceAdapter.setData(halfPriceBeans, typeNames, sectionPositions);
			halfPriceAdapter.notifyDataSetChanged();

			categoryAdapter.setTabNames(typeNames);
			categoryAdapter.notifyDataSetChanged();

			halfPriceListView.setOnScrollListener(halfPriceAdapter);

			// With a connection, the content stays visible and a toast says there are no products.
			// Without one, the error layout replaces the content.
			if (NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.getInstance().showShort("暂时没有商品信息哦");
				contentLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
			} else {
				ToastUtil.getInstance().showShort("网络连接错误！");
				netErrorLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Marks every bean as enabled again and redraws the list.
	 */
	public void resetAllEnabled() {
		Logger.error("五折超市", "恢复点击");
		for (int i = 0; i < halfPriceBeans.size(); i++) {
			halfPriceBeans.get(i).setEnable(true);
		}
		halfPriceAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_shopping_half_layout;
	}

	/**
	 * sectionPositions and sectionIndexMap are first created here, so setData depends on initView
	 * having run.
	 */
	@Override
	protected void initView() {
		sectionPositions = new ArrayList<>();
		sectionIndexMap = new HashMap<>();
		categoryAdapter = new LeftTabAdapter(context, typeNames);

		refreshView = (RefreshableView) findView(R.id.activity_shop_fresh);
		refreshView.setRefreshColor(R.color.tabtext_color);
		refreshView.setRefreshBackground(R.color.white);
		refreshView.setRefreshListener(this);

		halfPriceListView = (PinnedHeaderListView) rootView.findViewById(R.id.halfprice_right);
		categoryListView = (ListView) rootView.findViewById(R.id.halfprice_left);
		netErrorLayout = (LinearLayout) rootView.findViewById(R.id.view_shopping_half_lv_net_error);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.view_shopping_half_rv_content);

		netErrorLayout.setOnClickListener(new EmptyClickListener(this));
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
		halfPriceListView.setOnItemClickListener(new HalfPriceItemClickListener(this));
		rootView.findViewById(R.id.activity_shopping_lv_search).setOnClickListener(new SearchClickListener2(this));
	}

	@Override
	protected void onViewClick(View view) {
	}

	/**
	 * After a category tap, clickState goes 2 to 3 to 1. The first two section changes are
	 * ignored, and after that the left highlight follows the scroll. In state 1 every change is
	 * applied.
	 */
	@Override
	public void onSectionChanged(int position) {
		if (clickState == 2) {
			clickState = 3;
		} else if (clickState == 3) {
			clickState = 1;
		} else {
			categoryAdapter.setSelectedPosition(position);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does no loading itself; it sends what 2 to the handler supplied at construction.
	 */
	@Override
	public void onRefresh(ViewGroup headerView) {
		handler.sendEmptyMessage(2);
	}
}
