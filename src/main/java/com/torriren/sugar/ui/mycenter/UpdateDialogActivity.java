/*
 * Dialog-style screen opened by the settings update check. It shows the server's release notes
 * and, on confirm, starts UpdateService to download the package to external storage. When the
 * isUpdate extra is 1, the cancel button is hidden and Back sends the close_all_activity broadcast
 * instead of dismissing, so the user must update or leave the app.
 */
package com.torriren.sugar.ui.mycenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sugar.R;
import com.torriren.sugar.service.UpdateService;

@TargetApi(11)
public class UpdateDialogActivity extends Activity implements View.OnClickListener{

	private Button btnOk,btnCancel;
	private TextView tvPrompt;
	private String msg,requestUrl;
	private int isUpdate;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_dialog_layout);
		msg = getIntent().getStringExtra("msg");
		requestUrl = getIntent().getStringExtra("requesturl");
		// Defaults to 0 when the extra is missing, which makes the update optional.
		isUpdate = getIntent().getIntExtra("isUpdate", 0);
		System.out.println("------requestUrl::--------->>"+requestUrl);
		if(Integer.parseInt(Build.VERSION.SDK)>=11){
			// Keeps a touch outside the dialog from closing it; the call exists only from API 11.
			setFinishOnTouchOutside(false);
		}
		initViews();
	}

	private void initViews() {
		btnOk = (Button)findViewById(R.id.dialog_update_prompt_btn_ok);
		btnCancel = (Button)findViewById(R.id.dialog_update_prompt_btn_cancel);
		tvPrompt = (TextView)findViewById(R.id.dialog_update_prompt_tv_msg);
		tvPrompt.setText(msg);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		if(1==isUpdate){
			btnCancel.setVisibility(View.GONE);
		}else {
			btnCancel.setVisibility(View.VISIBLE);	
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_update_prompt_btn_ok:
			// Without mounted external storage, the dialog shows a toast and stays open so the
			// user can retry.
			if (isSDCardAvailable()) {
				Bundle parameters = new Bundle();
				parameters.putString("requestUrl", requestUrl);
				// The service gets the download URL, the external storage root as the target
				// folder, and a fixed file name.
				parameters.putString("savePath", Environment.getExternalStorageDirectory().toString());
				parameters.putString("saveName", "BSKSugar.apk");
				Intent updateServiceIntent = new Intent(getApplicationContext(), UpdateService.class);
				updateServiceIntent.putExtras(parameters); //把参数添加到Intent中
				startService(updateServiceIntent);      //启动后台升级程序
				finish();
			}
			else {
				Toast.makeText(this, "没有内存卡", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_update_prompt_btn_cancel:
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(1==isUpdate){
				sendBroadcast(new Intent("close_all_activity"));
			}else {
				finish();
			}
		}
		return true;
	}
	/**
	 * 检查SDCard是否可用
	 */
	private boolean isSDCardAvailable() {
		return   Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); //判断sd卡是否存在
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
