/*
 * Shows a fixed page that explains the grey-heart grade, with a horizontal progress bar restyled
 * at startup; the back button, the only action, closes the page with a slide animation.
 */
package com.torriren.sugar.ui.mycenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.MyProgressBarHorizontal;

/**
 * @Description: 灰色心级别积分详细说明页面
 */

public class GradeDetailsHeartGreyActivity extends BaseActivity {

	private MyProgressBarHorizontal myProgressBar_detal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_gradedetal_heartgrey_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("我的等级");
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		myProgressBar_detal = (MyProgressBarHorizontal)findViewById(R.id.progressBar_detal_heartgrey);
		
        Drawable progrssDrawable = getResources().getDrawable(R.drawable.progressbar_mini);  
        // The new drawable takes the old drawable's bounds before it is set, so the bar keeps its
        // drawn size instead of starting with empty bounds.
        progrssDrawable.setBounds(myProgressBar_detal.getProgressDrawable().getBounds());  
        myProgressBar_detal.setProgressDrawable(progrssDrawable);  
        
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		default:
			break;
		}
	}
}
