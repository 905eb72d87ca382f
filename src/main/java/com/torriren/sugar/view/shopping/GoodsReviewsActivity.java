/*
 * Shows the products of one order for review and submits their ratings and texts. The order number
 * and source come from the launching intent, and the reviews fetched for that order fill the
 * shared reviews list that the adapter displays. On submit or back, each product's review text and
 * star count are read from the database helper, keyed by product id. Submit packs them into one
 * JSON request. Back with nothing written leaves directly; otherwise a confirm dialog asks whether
 * to submit.
 */
package com.torriren.sugar.view.shopping;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.shopping.GoodsReviewsAdapter;
import com.torriren.sugar.bean.shopping.GoodsReviewsBean;
import com.torriren.sugar.bean.shopping.WriteReviewsBean;
import com.torriren.sugar.bean.shopping.WriteReviewsList;
import com.torriren.sugar.helper.DialogHelper;
import com.torriren.sugar.model.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GoodsReviewsActivity extends BaseActivity {

	DialogHelper confirmDialog;
	// 商品评论列表
	ListView listView;

	GoodsReviewsAdapter adapter;

	// 待评商品的订单号
	private String orderNum;

	// 来源界面
	int sourceType;

	// 评论内容
	String reviewContent;

	// 评论列表
	List<GoodsReviewsBean> reviews = new ArrayList<GoodsReviewsBean>();
	Handler handler = new StarRatingHandler(this);
	private List<WriteReviewsBean> reviewBeans = new ArrayList<WriteReviewsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_shop_goodsreviews_layout);
		initListeners();

		// Reviews are only requested when the intent carried an order number; otherwise the list
		// stays empty and a submit sends an empty product array.
		if (!TextUtils.isEmpty(orderNum))
			loadReviews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows from the shared reviews list each time the screen returns, so the
		// adapter must already exist by this point.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews() {
		orderNum = getIntent().getStringExtra("orderNum");
		sourceType = getIntent().getIntExtra("isfrom", 0);

		adapter = new GoodsReviewsAdapter(this, reviews, handler);
		confirmDialog = new DialogHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.shopping_order_appraise));
		setLeftIconWithListener(true, new GoodsReviewsBackListener(this));
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.activity_goodsreviews_lv_listview);
		findViewById(R.id.goodsreviews_btn).setOnClickListener(this);
	}

	private void loadReviews() {
		ApiClient.getInstance().queryProductReviews(activity, orderNum, new GoodsReviewsLoadCallback(this));
	}

	void submitReviews(String jsonObject) {
		ApiClient.getInstance().addProductReview(activity, jsonObject, new ReviewSaveCallback(this));
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void onViewClicked(int viewResId) {
		switch (viewResId) {
		case R.id.goodsreviews_btn:
			submitReviews(buildReviewPayload());
			break;

		default:
			break;
		}
	}

	final String buildReviewPayload() {
		WriteReviewsList reviewList = new WriteReviewsList();
		reviewList.setClientId(getDbHelper().getClientId() + "");
		reviewList.setOrderNum(orderNum);
		// Cleared first so that pressing submit again does not append copies of the previous
		// beans.
		reviewBeans.clear();
		for (int i = 0; i < reviews.size(); i++) {
			WriteReviewsBean bean = new WriteReviewsBean();
			bean.setProductId(reviews.get(i).getProductId());
			// A product with no stored text is sent with empty content, so each product in reviews
			// gets exactly one entry; e.g. two products with text written for only one give two
			// beans, one with content "".
			if (!TextUtils.isEmpty(getDbHelper().getString(reviews.get(i).getProductId()))) {

				bean.setContent(getDbHelper().getString(reviews.get(i).getProductId()));
			} else {
				bean.setContent("");
			}
			// 星数以 "x" + 商品id 为键保存
			bean.setStar(getDbHelper().getInt("x" + reviews.get(i).getProductId()));
			reviewBeans.add(bean);
		}
		reviewList.setProductAppraiseArray(reviewBeans);
		return getAppConfig().toJson(reviewList);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 监控BACK
		case KeyEvent.KEYCODE_BACK:
			boolean hasComment = false;
			for (int i = 0; i < reviews.size(); i++) {
				// Only stored review texts count here; star ratings alone do not bring up the
				// confirm dialog.
				if (!TextUtils.isEmpty(getDbHelper().getString(reviews.get(i).getProductId()))) {
					hasComment = true;
				}
			}
			if (TextUtils.isEmpty(reviewContent) && hasComment != true) {
				finishWithAnimation();
			} else {
				confirmDialog.showDialog("是否提交评价？", "是", "否", new GoodsReviewsSubmitListener(this));
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Back never reaches super.onKeyDown; leaving is left to finishWithAnimation or to the
		// dialog listener.
		return false;
	}
}
