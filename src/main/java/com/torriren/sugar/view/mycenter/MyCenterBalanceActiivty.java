/*
 * Shows the account balance in a header above a list of balance records. Each resume rewrites the
 * balance text from the local database and queries the record history through
 * BalanceHistoryCallback. A receiver for refresh_balance is registered in initViews and removed in
 * onDestroy. The header buttons open recharge and the balance rules page.
 */
package com.torriren.sugar.view.mycenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.mycenter.BalanceHistoryAdapter;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.model.ApiClient;

public class MyCenterBalanceActiivty extends BaseActivity {

	View headerView;
	ListView listView;
	BalanceHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycenter_balance_layout);
		initListeners();
	}

	@Override
	protected void initViews() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_balance");
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void initData() {
		setBackEnabled(true);
		setTitleText(getString(R.string.mycenter_balance));
	}

	@Override
	protected void initListeners() {
		listView = (ListView) findViewById(R.id.lv);
		headerView = View.inflate(this, R.layout.activity_mycenter_balance_top_layout, null);
		listView.addHeaderView(headerView);

		// These buttons live in the inflated header, not the activity layout, so they are looked
		// up through headerView.
		headerView.findViewById(R.id.btn_recharge).setOnClickListener(this);
		headerView.findViewById(R.id.btn_balance_intro).setOnClickListener(this);

		// The tip line is shown only when the stored tip text is non-empty.
		if (TextUtils.isEmpty(getDbHelper().getTipsForBalanceActivity())) {
			headerView.findViewById(R.id.tv_tip_balance).setVisibility(View.GONE);
		} else {
			headerView.findViewById(R.id.tv_tip_balance).setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.tv_tip_balance)).setText(getDbHelper().getTipsForBalanceActivity());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// headerView is assigned in initListeners during onCreate, which runs before onResume, so
		// it is ready here.
		requestPermissions();
		initTitleBar();
	}

	/**
	 * Reads the balance from the local database and shows it formatted to two decimals; no server
	 * request is made here.
	 */
	private void requestPermissions() {
		((TextView) headerView.findViewById(R.id.tv_balance)).setText(SugarUtils.formatFloatTwoDecimals(getDbHelper().getBalance()) + "");
	}

	final void initTitleBar() {
		ApiClient.getInstance().queryBalanceRecord(activity, new BalanceHistoryCallback(this));
	}

	@Override
	protected void retryLoad() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initViews.
		this.unregisterReceiver(receiver);
	}

	@Override
	protected void onViewClicked(int vId) {
		switch (vId) {
		case R.id.btn_recharge:
			startActivityThrottled(new Intent(this, MyCenterRechargeActivity.class));
			break;
		case R.id.btn_balance_intro:
			Intent intent = new Intent(this, RulesWebViewActivity.class);
			intent.putExtra("title", getString(R.string.mycenter_info_balance));
			startActivityThrottled(intent);
			break;
		}
	}

	private BroadcastReceiver receiver = new BalanceRefreshReceiver(this);
}
