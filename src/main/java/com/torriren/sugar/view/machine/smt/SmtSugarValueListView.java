/*
 * List view that shows glucose readings through a SugarValuesAdapter, using the same layout and
 * ListView id as the reference list. The adapter is attached once in the constructor. updateValues
 * replaces its records and redraws, and inflateLayout only redraws.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.SugarValuesAdapter;
import com.torriren.sugar.bean.machine.SMSugarValueBean;
import com.torriren.sugar.framework.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class SmtSugarValueListView extends BaseView {

    private ListView listView;
    private List<SMSugarValueBean> values = new ArrayList<>();
    /**
     * Built after super(context) returns, using the inherited context and the empty values list.
     */
    private SugarValuesAdapter adapter = new SugarValuesAdapter(context, values);

    public SmtSugarValueListView(Context context) {
        super(context);
        // listView is assigned only in initView, which must already have run for this call to
        // work.
        listView.setAdapter(adapter);
    }

    public void updateValues(List<SMSugarValueBean> values){
        // The parameter shadows the values field, so the new list goes to the adapter and the
        // field keeps its original empty list.
        adapter.setRecords(values);
        adapter.notifyDataSetChanged();
    }

    public void inflateLayout() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        listView=(ListView)rootView.findViewById(R.id.view_smt_lv);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_smt_datalist_layout;
    }

}
