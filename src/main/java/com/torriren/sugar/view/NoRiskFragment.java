/*
 * Prompt page shown when no health risk assessment has been done; a tap on its start text is
 * handed to NoRiskClickListener with this fragment.
 */
package com.torriren.sugar.view;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.base.BaseFragment;

/**
 * 未做健康风险评测时的提示页，点击开始评测
 */
public class NoRiskFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_bottom_norisk_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        findView(R.id.view_startrisk_txt).setOnClickListener(new NoRiskClickListener(this));
    }

    @Override
    protected void onViewClick(View view) {
    }
}
