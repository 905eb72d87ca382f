/*
 * Shows the user agreement screen. onCreate loads the agreement layout through BaseActivity's
 * setContentViewRes, setTitleViews hides the right title icon and sets the title text, and a tap
 * on the left title icon closes the screen with a right-slide transition.
 */
package com.torriren.sugar.ui.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;

/**
 * 用户协议
 *
 */
public class AgreementActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_agreement_layout);
		
	}
    @Override
	protected void initVariable() {
		
	}
    @Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.GONE);
		titleText.setText("用户协议");
	}
	@Override
	protected void setViews() {
	}

	@Override
	protected void doClickAction(int id) {
		 switch (id) {
			case R.id.title_iv_left:
				finish();
				 AnimUtil.pushRightInAndOut(this);
				break;
			}
	}
}
