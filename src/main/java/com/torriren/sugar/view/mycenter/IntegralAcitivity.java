/*
 * Shows the user's points above a paged history list; the list header holds the value, an exchange
 * button and a rules link. Each resume reloads from page 1 through IntegralLoadCallback, and
 * reaching the list footer asks for more with loadMore set. Leaving by back or by the title icon
 * finishes this screen and opens MainActivity.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.MainActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.IntegralAdapter;
import com.torriren.sugar.bean.mycenter.IntegralBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.otherview.support.FooterListview;
import com.torriren.sugar.view.score.ExchangeHelper;

import java.util.ArrayList;
import java.util.List;

public class IntegralAcitivity extends BaseActivity implements FooterListview.OnLoadMoreListener {

	TextView valueText;
	FooterListview listView;
	IntegralAdapter adapter;

	List<IntegralBean> integrals = new ArrayList<>();
	/**
	 * page is set back to 1 for every fresh load; score is shown in the header.
	 */
	int page = 1, score = 0;

	private ExchangeHelper exchangeHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_integral_layout);
		initListeners();
	}

	/**
	 * A fresh load sets page to 1; a load-more call sends page as it stands. The callback is told
	 * which case it is.
	 */
	private void loadIntegrals(boolean loadMore) {
		if (!loadMore) {
			page = 1;
		}
		ApiClient.getInstance().queryScoreRecord(activity, page, new IntegralLoadCallback(this, loadMore));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page on every resume, including the first one after onCreate.
		loadIntegrals(false);
	}

	@Override
	protected void initViews() {
		score = getDbHelper().getUserIntegral();
		exchangeHelper = new ExchangeHelper(activity);
	}

	@Override
	protected void initData() {
		setTitleText(getString(R.string.mycenter_integral));
		setLeftIconWithListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestPermissions();
			}
		});
	}

	@Override
	protected void initListeners() {
		listView = (FooterListview) findViewById(R.id.activity_mycenter_integral_lv_content);
		listView.setOnLoadMoreListener(this);
		View headerView = LayoutInflater.from(this).inflate(R.layout.activity_mycenter_integral_header_layout, null);
		valueText = (TextView) headerView.findViewById(R.id.activity_integral_tv_value);
		headerView.findViewById(R.id.activity_integral_tv_exchange).setOnClickListener(this);
		// Shows score as it stands here; it starts at 0 and initViews fills it from the database.
		valueText.setText(score + "");
		headerView.findViewById(R.id.activity_integral_iv_declare).setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);

		adapter = new IntegralAdapter(this, integrals);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewClicked(int vId) {
		switch (vId) {
		case R.id.activity_integral_tv_exchange:
			exchangeHelper.show();
			break;
		case R.id.activity_integral_iv_declare:
			Intent intent = new Intent(this, RulesWebViewActivity.class);
			intent.putExtra("title", getString(R.string.mycenter_info_integral));
			startActivityThrottled(intent);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		loadIntegrals(true);
	}


	@Override
	protected void retryLoad() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// requestPermissions runs, and the key is still passed on to the superclass.
			requestPermissions();
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Finishes this screen and then starts MainActivity.
	 */
	final void requestPermissions() {
		finishWithAnimation();
		this.startActivity(new Intent(activity, MainActivity.class));
	}
}
