/*
 * Lists the client's stored SMSugarValueBean records in one ListView. initViews loads them in
 * descending order from SugarValueDao, and initListeners, called from onCreate once the layout is
 * set, hands the list to a SugarValueAdapter.
 */
package com.torriren.sugar.view.machine.smt;

import android.os.Bundle;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.SugarValueAdapter;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.model.database.SugarValueDao;

import java.util.ArrayList;
import java.util.List;

public class SmtElectricityActivity extends BaseActivity {

    private ListView listView;
    private SugarValueAdapter adapter;

    /**
     * Starts as an empty list, so the adapter has a list even before the query runs.
     */
    private List<SMSugarValueBean> sugarValues = new ArrayList<SMSugarValueBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.view_smt_datalist_layout);
        initListeners();
    }

    @Override
    protected void initViews() {
        sugarValues = SugarValueDao.getInstance(activity).getValuesDescending(
                getDbHelper().getClientId());
    }

    @Override
    protected void initData() {
        setTitleText("电流数据");
    }

    @Override
    protected void initListeners() {
        listView = findViewById(R.id.view_smt_lv);
        // The adapter keeps this list object; giving sugarValues a new list later does not change
        // what the adapter shows.
        adapter = new SugarValueAdapter(activity, sugarValues);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewClicked(int id) {

    }

    @Override
    protected void retryLoad() {

    }
}
