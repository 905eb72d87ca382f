/*
 * Builds an invitation screen that lets the user share their invitation code by text message. The
 * "intoRecommend" extra (default 1) picks one of two modes, 1 for inviting patients and 2 for
 * inviting doctors, and that mode sets the title, the step texts and the message body. initViews
 * reads the mode and the stored invitation code, initListeners binds the views and fills them
 * through requestPermissions, and onViewClicked composes the SMS.
 */
package com.torriren.sugar.view.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;

public class RecommendFriendActivity extends BaseActivity {
	private TextView tv_invitation;
	private	String	invitationCode;
	private	TextView	tv_first;
	private	TextView	tv_thrid;
	private Button		btn_msg;
	/**
	 * Mode selector read from the intent. Any value other than 1 or 2 leaves the title, the step
	 * texts and the message unset.
	 */
	private	int	recommend = 1;
	private	String	msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_recommend_doctor_layout);
		initListeners();
	}

	@Override
	protected void retryLoad() {
	}

	@Override
	protected void initViews() {
		recommend = getIntent().getIntExtra("intoRecommend", 1);
		invitationCode = getDbHelper().getInvitationCode();
	}

	@Override
	protected void initData() {
		if(recommend == 1){
			setTitleText("推荐病友");
		}else if(recommend == 2){
			setTitleText("推荐医生");
		}
	}

	@Override
	protected void initListeners() {
			tv_invitation = (TextView) findViewById(R.id.activity_recommend_tv_invitation);
			tv_first = (TextView) findViewById(R.id.activity_recommend_tv_first);
			tv_thrid = (TextView) findViewById(R.id.activity_recommend_tv_thrid);
			btn_msg = (Button) findViewById(R.id.activity_recommend_doctor_btn_msg);
			btn_msg.setOnClickListener(this);
			// This must run after initViews has filled recommend and invitationCode, because every
			// text set here comes from those two fields.
			requestPermissions();
	}
	
    /**
     * Asks for no permissions. It only writes the invitation code and the two step texts for the
     * current mode.
     */
    public void requestPermissions() {
		tv_invitation.setText(invitationCode);
		if(recommend == 1){
			tv_first.setText("下载使用\n血糖高管\napp\n");
			tv_thrid.setText("病友注册\n成功，您\n即可获得\n10积分\n加速包");
		}else if(recommend == 2){
			tv_first.setText("下载使用\n血糖高管\n诊所app\n");
			tv_thrid.setText("医生注册\n审核通过\n您即可获\n得50积\n分加速包");
		}
		
	}

	@Override
	protected void onViewClicked(int v) {
		switch (v) {
		case R.id.activity_recommend_doctor_btn_msg:
			if (recommend == 1) {
				msg = "Hi，我正在使用《血糖高管》APP理想控糖！专属糖医师指导控糖，糖友汇畅谈糖乐事！推荐病友注册还可领取价值10元的咨询医生加速包哦！赶快下载和我一起加入血糖高管吧！注册时请输入邀请码："
						+ invitationCode + "免费下载：http://t.cn/RP3A95n";
			}else if(recommend == 2){
				msg = "Hi，我正在使用《血糖高管》理想控糖！专家医师在线解决糖友问题，轻松赚取专家费！医生注册审核通过后可立即获得现金50元！推荐医生和糖友还可领取每位50元和10元的奖励哦！赶快下载《血糖高管诊所》吧，注册时请输入邀请码："
						+ invitationCode + "免费下载：http://t.cn/RP3AQ1p";
			}
			// An "smsto:" URI with no number opens a messaging app with the body filled in and
			// leaves the recipient for the user to choose. With an unknown mode, msg is still null
			// here.
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
			sendIntent.putExtra("sms_body", msg);  
			startActivity(sendIntent);
			break;
		}
		
	}

}
