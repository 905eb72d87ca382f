/*
 * List view that shows reference entries through a ReferenceSugarAdapter. The layout is
 * view_smt_datalist_layout, and initView looks up its ListView. The constructor attaches the
 * adapter once. updateReferences then swaps in a new list, and inflateLayout only asks the adapter
 * to redraw what it already holds.
 */
package com.torriren.sugar.view.machine.smt;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.machine.ReferenceSugarAdapter;
import com.torriren.sugar.bean.machine.SMReferenceBean;
import com.torriren.sugar.framework.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class SmtReferenceListView extends BaseView {

    private ListView listView;
    private List<SMReferenceBean> references = new ArrayList<>();
    /**
     * Field initializers run after super(context) returns, so the inherited context is already
     * available here.
     */
    private ReferenceSugarAdapter adapter = new ReferenceSugarAdapter(context, references);

    public SmtReferenceListView(Context context) {
        super(context);
        // listView has no initializer and is assigned only in initView, so initView must already
        // have run when this line executes.
        listView.setAdapter(adapter);
    }

    public void updateReferences(List<SMReferenceBean> referenceBeans) {
        // The adapter takes the passed list through setBeans, so later changes go through this
        // method, not through the references field.
        adapter.setBeans(referenceBeans);
        adapter.notifyDataSetChanged();
    }

    public void inflateLayout() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.view_smt_lv);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_smt_datalist_layout;
    }

}
