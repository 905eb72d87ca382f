/*
 * Shows the user's account balance in a list header and the balance records below it. Every
 * onResume first shows the stored balance from UserSharedData, then requests the records. The
 * reply is parsed with Gson into BalanceHistoryDataBean, overwrites the header total and replaces
 * the adapter's rows. The header buttons open the balance explanation and recharge pages. The
 * scroll listener methods are empty, so there is no paging.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.MyCenterBalanceDetailListAdapter;
import com.torriren.sugar.bean.personalcenter.BalanceHistoryDataBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.StringUtil;
import com.torriren.sugar.view.WaderListView;
import com.google.gson.Gson;

public class MyCenterBalanceActiivty extends BaseActivity implements AbsListView.OnScrollListener {
	private WaderListView mListView;
	private View mHeaderView;
	private MyCenterBalanceDetailListAdapter mAdapter;
	private UserSharedData mUserSharedData;
	private Gson mGson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_balance_layout);
		setViews();
		setFinishOnClickBack(true);
		// mUserSharedData and mGson are assigned after setViews, but are first read in onResume,
		// which the lifecycle runs after onCreate.
		mUserSharedData = UserSharedData.getInstance(mContext);
		mGson=new Gson();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showTemp();
		getData();
	}
	
	/**
	 * Shows the last stored balance at once, so the header is filled before the network reply
	 * arrives.
	 */
	private void showTemp(){
		((TextView)mHeaderView.findViewById(R.id.tv_balance)).setText(StringUtil.fomatScale(Float.valueOf(mUserSharedData.getBalance()))+"");
	}

	private void getData() {
		showLoading();
		// The adapter is created on the first resume only; later resumes reuse it and only refresh
		// its data.
		if (mAdapter == null) {
			mAdapter = new MyCenterBalanceDetailListAdapter(this);
			mListView.setAdapter(mAdapter);
		}
		HttpParams params = new HttpParams();
		params.put("cid", mUserSharedData.getUserID() + "");
		params.put("mobile", mUserSharedData.getPhone());
		requestGet("http://facade.health.example/balance_queryClientBalanceRecord.do", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		BalanceHistoryDataBean balanceBean = mGson.fromJson(jsonString, BalanceHistoryDataBean.class);
		if(balanceBean != null){
			((TextView)mHeaderView.findViewById(R.id.tv_balance)).setText(StringUtil.fomatScale(Float.valueOf(balanceBean.getTotalBalance())));
			// An empty detail list leaves the previously shown rows in place instead of clearing
			// them.
			if(balanceBean.getDetail().size()>0){
				// Clearing before adding means repeated resumes replace the rows instead of
				// duplicating them.
				mAdapter.getData().clear();
				mAdapter.getData().addAll(balanceBean.getDetail());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleSetting.setVisibility(View.INVISIBLE);
		titleText.setText(getString(R.string.mycenter_balance));
	}

	@Override
	protected void setViews() {
		mListView = (WaderListView) findViewById(R.id.lv);
		mListView.setOnScrollListener(this);
		mHeaderView = View.inflate(this, R.layout.activity_mycenter_balance_top_layout, null);
		mListView.addHeaderView(mHeaderView);
		mListView.initLoadingViews(R.layout.view_footer_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
		// The footer loading views are set up but hidden, because nothing here loads further
		// pages.
		mListView.setFootViewInvisibility();
		mHeaderView.findViewById(R.id.btn_recharge).setOnClickListener(this);
		mHeaderView.findViewById(R.id.btn_balance_intro).setOnClickListener(this);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.btn_balance_intro:
			startActivityWithAnim(new Intent(this, MyCenterBalanceDeclareActivity.class));
			break;
		case R.id.btn_recharge:
			startActivityWithAnim(new Intent(this, MyCenterRechargeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
