/*
 * A dialog-styled activity whose content depends on the "type" intent extra. Type 1 asks whether
 * to reconnect to the chat server; OK sends a registration check and closes, and the reply
 * triggers a broadcast. Type 2 is a wake-up alarm that loops a sound with a single Cancel button,
 * and it closes itself after one minute. Any other type keeps the layout's default text, and only
 * Cancel does anything, which is to close.
 */
package com.torriren.sugar.ui.personalcenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.net.NetHttpClientNoContext;
import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.TimeZone;

import cz.msebera.android.httpclient.Header;

@TargetApi(11)
public class DialogRegisterHuanXin extends Activity implements View.OnClickListener {
	private TextView tvContent;
	private Button btnOk, btnCancel;
	private UserSharedData user_share;
	private Calendar c;
	private NetHttpClientNoContext httpRequest;
	private int type;// 1:聊天服务器连接失败 2:起床提醒
	private MediaPlayer mediaPlayer;// 定义多媒体对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt_layout);
		// type must be read before setViews runs, because setViews branches on it. A missing extra
		// yields 0, which matches neither branch.
		type = getIntent().getIntExtra("type", 0);
		c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		httpRequest = new NetHttpClientNoContext(this);
		// setFinishOnTouchOutside exists from API 11, so on those versions a tap outside the
		// dialog does not dismiss it.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			setFinishOnTouchOutside(false);
		}
		user_share =UserSharedData.getInstance(getApplicationContext());
		setViews();

	}

	protected void setViews() {
		tvContent = (TextView) findViewById(R.id.dialog_prompt_tv_msg);
		btnOk = (Button) findViewById(R.id.dialog_prompt_btn_ok);
		btnCancel = (Button) findViewById(R.id.dialog_prompt_btn_cancel);
		if (type == 1) {
			tvContent.setText("聊天服务器连接失败，是否重新连接！");
			btnOk.setVisibility(View.VISIBLE);
			btnOk.setText("确定");
			btnCancel.setText("取消");
		} else if (type == 2) {
			btnOk.setVisibility(View.GONE);
			tvContent.setText("起床时间到，请您赶快起床");
			btnCancel.setText("确定");
			mediaPlayer = MediaPlayer.create(this, R.raw.ww);  //创建多媒体对象
			mediaPlayer.start(); //播放音乐
			mediaPlayer.setLooping(true);  //设置音乐循环
			// Queues message 0 for 60000 ms (one minute) after the alarm starts looping, so an
			// unattended alarm stops on its own.
			handler.sendEmptyMessageDelayed(0, 60000L);
		}
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Created on the main thread, so messages run on the UI thread. Message 0 stops and closes
	 * only if the alarm is still playing; after Cancel has stopped it, the message does nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					finish();
				}
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * The request carries the stored phone, the fixed type "2" and the global cid. Its reply
	 * reaches handleResult tagged 0.
	 */
	private void checkHuanXinRegister() {
		HttpParams params = new HttpParams();
		params.put("mobile", user_share.getPhone() + "");
		params.put("type", "2");// 注册
		params.put("cid", "" + Constants.cid);
		httpRequest
				.get(Urls.CHECK_HUAN_XIN_REGISTER, params, getAsyncHttpResponseHandler(0));
	}
	
	/**
	 * which only tags log lines and handleResult calls. A success decodes the body with the
	 * platform charset. A failure is only logged, with a null body shown as empty.
	 */
	private AsyncHttpResponseHandler getAsyncHttpResponseHandler(final int which) {
		return (new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtil.i("---------解析成功(网络)：", "-----" + which + "----->>");
				handleResult(which, new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtil.i("---------解析失败(网络)：----" + which + "---->>",
						responseBody == null ? "" : new String(responseBody));
			}

		});
	}

	/**
	 * Code 0 (not registered) broadcasts START_CHECK_HUAN_XIN. Code 1 saves the registered flag
	 * and broadcasts START_LOGIN_HUAN_XIN only when Constants.isLogin is false. Other codes do
	 * nothing.
	 */
	protected void handleResult(int requestCode, String result) {
		System.out.println("---baseJson::--" + result);
		BaseBean baseBean = LogicBase.getInstance().parseData(result);
		switch (baseBean.getCode()) {
		case 0:
			// 没注册请注册
			sendBroadcast(new Intent("START_CHECK_HUAN_XIN"));
			break;
		case 1:
			user_share.saveHuanXinRegisterFlag(true);
			if(!Constants.isLogin){
				sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_prompt_btn_ok:
			// OK acts only for type 1; for type 2 it is hidden.
			if(type == 1){
				checkHuanXinRegister();
				finish();
			}
			break;
		case R.id.dialog_prompt_btn_cancel:
			if (type == 2) {
				mediaPlayer.stop();
			}
			finish();
			break;
		default:
			break;
		}
	}
}
