/*
 * Shows one score group's detail, the client's sort value and a list of score entries, both taken
 * from a serializable SugarCScoreGroup6DetailBean argument. onViewCreated binds the views and
 * calls updateView, which builds the list adapter the first time it runs.
 */
package com.torriren.sugar.view.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.adapter.manager.SugarScoreGroup6Adapter;
import com.torriren.sugar.bean.manager.SugarCScoreGroup6DetailBean;
import com.torriren.sugar.view.otherview.support.ScrollListView;

public class CompositeScoreSDGroup6Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compositescoresdgroup6_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the default bean; a missing "scoregroup6" argument leaves it null, and
        // updateView then throws.
        detailBean = (SugarCScoreGroup6DetailBean) getArguments().getSerializable("scoregroup6");
        sortText = (TextView) view.findViewById(R.id.activity_sugar_composite_group6score_tv_scoreSort);
        scoreList = (ScrollListView) view.findViewById(R.id.activity_sugar_composite_group6score_tv_scorelist);
        updateView();
    }

    /**
     * The host must implement the listener interface declared in CompositeScoreSDFragment, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 也可以通过依附的宿主来添加监听器
        listener = (CompositeScoreSDFragment.OnScoreActionListener) context;
    }

    private void updateView() {
        sortText.setText(detailBean.getClientSort() + "");
        // The adapter is built once over the list from getSortDetail; later calls only notify it,
        // so a different bean's list would not be picked up.
        if (detailAdapter == null) {
            detailAdapter = new SugarScoreGroup6Adapter(getActivity(), detailBean.getSortDetail());
            scoreList.setAdapter(detailAdapter);
        } else {
            detailAdapter.notifyDataSetChanged();
        }
    }

    // 得分明细
    private ScrollListView scoreList;
    private SugarScoreGroup6Adapter detailAdapter;
    /**
     * Gives the field a non-null value until onViewCreated replaces it with the argument.
     */
    private SugarCScoreGroup6DetailBean detailBean = new SugarCScoreGroup6DetailBean();
    private TextView sortText;
    CompositeScoreSDFragment.OnScoreActionListener listener;
}
