/*
 * Screen for entering a VIP card number. Pressing confirm reads the trimmed number into cardNum
 * and closes the screen; the back icon closes it with a slide animation. commitMyData posts the
 * user id and phone with request code 0, and handleJson answers that code with a success toast and
 * closes the screen.
 */
package com.torriren.sugar.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

public class ActivateVipActivity extends BaseActivity {
	/**
	 * Supplies the user id and phone for commitMyData.
	 */
	private  UserSharedData User;
	private EditText myCardnum;//卡号
	private Button myYes;//确定
	private String  cardNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewRes(R.layout.activity_mycenter_activatevip_layout);
		this.setViews();
	}

	@Override
	protected void initVariable() {
		User=UserSharedData.getInstance(this);
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("激活VIP");
	}

	@Override
	protected void setViews() {
		myCardnum=(EditText)findViewById(R.id.activate_cardnum);//卡号
		myYes=(Button)findViewById(R.id.btn_yes);//确定
		myYes.setOnClickListener(this);
	}

	@Override
	protected void onResume() {	
		super.onResume();
	
	}
	
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.btn_yes:
	    	
			// Leading and trailing spaces are dropped before the number is kept.
			cardNum=myCardnum.getText().toString().trim();
			finish();
			break;
        case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(ActivateVipActivity.this);
        
		}
}
	
	
	private void commitMyData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", ""+User.getUserID());// 用户id
		params.put("mobile", User.getPhone());// 手机号
		
		
		// Request code 0 routes the reply to the success branch of handleJson.
		requestPost("http://facade.example/tgArchive_queryClientWelcomeInfo.do", params, 0);
	}
	
	

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {// 处理获往服务器请求的对象
		// Loading is dismissed before the base handling runs; code 0 counts as success whatever
		// the reply text holds.
		dismissLoading();
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			showToast("提交成功");
			finish();
			break;	
	}
		
}
}
