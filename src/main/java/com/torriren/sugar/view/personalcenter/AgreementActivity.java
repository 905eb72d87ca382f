/*
 * Shows the agreement screen. onCreate sets the agreement layout, and initData sets the title from
 * a string resource. The retryLoad, initViews, onViewClicked and initListeners overrides are left
 * empty, so they add no behavior.
 */
package com.torriren.sugar.view.personalcenter;

import android.os.Bundle;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;

public class AgreementActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_agreement_layout);
    }

    @Override
    protected void retryLoad() {

    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.agreementtitle));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onViewClicked(int v) {

    }

    @Override
    protected void initListeners() {

    }
}
