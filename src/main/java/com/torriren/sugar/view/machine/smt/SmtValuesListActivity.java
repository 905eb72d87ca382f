/*
 * Lists stored sugar values in the DAO's descending order and shows the first entry's value as the
 * latest reading. initViews registers a receiver and loads the values, and initListeners binds the
 * header text and a list adapter. Each caught-sugar-value broadcast reloads the list and replaces
 * the adapter. The receiver is unregistered in onDestroy.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.SugarValuesAdapter;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.model.database.SugarValueDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖值列表
 */
public class SmtValuesListActivity extends BaseActivity {

	TextView latestValueView;

	private ListView listView;
	SugarValuesAdapter adapter;

	SugarValueDao sugarValueDao;

	/**
	 * Starts as an empty list, so the size check in initListeners works even before a load.
	 */
	List<SMSugarValueBean> sugarValues = new ArrayList<SMSugarValueBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_machine_sm_sugar_values_list_layout);
		// Runs after the layout is set, so the views can be found by id.
		initListeners();
	}

	@Override
	protected void initViews() {
		registerReceiver(receiver,
				buildIntentFilter());
		sugarValueDao = SugarValueDao.getInstance(activity);
		sugarValues = sugarValueDao.getValuesDescending(getDbHelper().getUserId());

	}

	private static IntentFilter buildIntentFilter() {
		IntentFilter i = new IntentFilter();
		i.addAction("THservice.ACTION_CATCH_SUGARVALUE");
		return i;
	}

	@Override
	protected void initData() {
		setTitleText("血糖值列表");
		setBackEnabled(true);
	}

	@Override
	protected void initListeners() {
		latestValueView = (TextView) findViewById(R.id.activity_sm_sugar_values_list_tv_new);
		listView = (ListView) findViewById(R.id.activity_sm_sugar_values_list_lv);
		// On an empty list, the latest-value text keeps whatever the layout gives it.
		if (sugarValues.size() != 0) {
			latestValueView.setText(sugarValues.get(0).getValue()+"");
		}
		adapter = new SugarValuesAdapter(this, sugarValues);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onViewClicked(int viewId) {
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initViews.
		unregisterReceiver(receiver);
	}



	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("MS9803接收到血糖值广播：：：" + action);
			if ("THservice.ACTION_CATCH_SUGARVALUE".equals(action)) {
				sugarValues = SugarValueDao.getInstance(activity).getValuesDescending(getDbHelper().getUserId());
				if (sugarValues.size() != 0) {
					latestValueView.setText(sugarValues.get(0).getValue() + "");
				}
				// A new adapter is built because sugarValues now refers to a different list object
				// than the one the old adapter holds.
				adapter = new SugarValuesAdapter(activity, sugarValues);
				listView.setAdapter(adapter);

			}
		}
	};

}
