/*
 * Settings screen that opens the feedback, recommendation and about pages, checks the server for a
 * newer app build, and logs the user out. A check-update click sends request code 0, and
 * handleJson compares the reply's version with the installed versionCode read in initVariable,
 * then opens UpdateDialogActivity or shows a toast. The logout branch clears the saved user fields
 * through the shared User object, sends broadcasts to other screens, and queues a delayed message
 * on the handler field that clears one more flag after this activity has finished.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.bean.personalcenter.SetCheckUpdate;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicSet;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.personalcenter.LoginActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.SPHelper;
import com.easemob.chat.EMChatManager;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * The layout fields are bound once in setViews, and this activity is the click listener that feeds
 * doClickAction.
 */
public class SettingActivity extends BaseActivity {
	private RelativeLayout tvFeedBack, tvCheckUpdate, tvRecommendDoctor,
			tvRecommendpatient, tvOurs;
	private TextView tvExits;
	/**
	 * Installed versionCode of this package; stays 0 if the package lookup fails, so any positive
	 * server version then counts as newer.
	 */
	private int getCode;
	/**
	 * Server version from the last check; keeps its previous value (initially 0) when the reply
	 * carries an empty version.
	 */
	private int versionCode;
	private String content, url;
	private SetCheckUpdate bean;
	/**
	 * Must be set before the logout branch runs, because that branch calls it many times and the
	 * delayed handler uses it too.
	 */
	private UserSharedData User;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_mycenter_setting_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		try {
			getCode = getApplicationContext().getPackageManager()
					.getPackageInfo("com.torriren.sugar", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Constants.isChange = false;
		User=UserSharedData.getInstance(this);
	}

	@Override
	protected void setTitleViews() {
		titleText.setText("设置");
		titleIvRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setViews() {
		tvFeedBack = (RelativeLayout) findViewById(R.id.activity_personal_center_setting_tv_feedback);
		tvCheckUpdate = (RelativeLayout) findViewById(R.id.activity_personal_center_setting_tv_checkupdata);
		tvRecommendDoctor = (RelativeLayout) findViewById(R.id.activity_personal_center_setting_tv_recommend_doctor);
		tvRecommendpatient = (RelativeLayout) findViewById(R.id.activity_personal_center_setting_tv_recommend_patient);
		tvOurs = (RelativeLayout) findViewById(R.id.activity_personal_center_setting_tv_ours);
		tvExits = (TextView) findViewById(R.id.activity_personal_center_setting_tv_exits);
		tvFeedBack.setOnClickListener(this);
		tvCheckUpdate.setOnClickListener(this);
		tvRecommendDoctor.setOnClickListener(this);
		tvRecommendpatient.setOnClickListener(this);
		tvOurs.setOnClickListener(this);
		tvExits.setOnClickListener(this);
	}

	/**
	 * Request code 0 is what routes the reply to the update-check case in handleJson.
	 */
	protected void sendRequest() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("fileName", "BSKSugar");
		params.put("m_area", Constants.m_area+"");
		requestGet("https://facade.service.example/su_checkSoftwareUpdate.do", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		switch (reqeustCode) {
		case 0:
			try {
				// Dismissed before parsing, so the loading view closes even if parsing throws
				// JSONException.
				dismissLoading();
				bean = LogicSet.parseCheckUpdate(jsonString);
				if (!TextUtils.isEmpty(bean.getVersionCode())) {
					versionCode = Integer.valueOf(bean.getVersionCode());
				}
				url = bean.getUrl();
				content = bean.getContent();
				// Example: installed 12 and server "13" opens the update dialog; server "12", or
				// an empty version with versionCode still 0, shows the up-to-date toast.
				if(getCode < versionCode){
					Intent intent = new Intent(SettingActivity.this,UpdateDialogActivity.class);
					// UpdateDialogActivity reads these three extras under the same keys; isUpdate
					// == 1 there makes the update mandatory.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("msg", content);
					intent.putExtra("isUpdate", bean.getIsUpdate());
					intent.putExtra("requesturl", url);
					startActivity(intent);
				}else {
					showToast("当前为最新版本");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_personal_center_setting_tv_feedback:
			Intent intent = new Intent(SettingActivity.this,FeedBackActivity.class);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(SettingActivity.this);
			break;
		case R.id.activity_personal_center_setting_tv_checkupdata:
			sendRequest();
			break;
		case R.id.activity_personal_center_setting_tv_recommend_doctor: //推荐医生
			Intent intent1 = new Intent(SettingActivity.this,RcommendDoctorActivity.class);
			intent1.putExtra("intoRecommend", 2);
			startActivity(intent1);
			AnimUtil.pushLeftInAndOut(SettingActivity.this);
			break;
		case R.id.activity_personal_center_setting_tv_recommend_patient:  //推荐患者
			Intent intent2 = new Intent(SettingActivity.this,RcommendPatientActivity.class);
			intent2.putExtra("intoRecommend", 1);
			startActivity(intent2);
			AnimUtil.pushLeftInAndOut(SettingActivity.this);
			break;
		case R.id.activity_personal_center_setting_tv_ours:
			Intent intent3 = new Intent(SettingActivity.this,AboutUsActivity.class);
			startActivity(intent3);
			AnimUtil.pushLeftInAndOut(SettingActivity.this);
			break;
		case R.id.activity_personal_center_setting_tv_exits:
			// Logs out of the chat service, drops the login flag, and asks listeners of the
			// broadcast to remove their connection listener before local data is cleared.
			EMChatManager.getInstance().logout();
			Constants.isLogin = false;
			sendBroadcast(new Intent("remove_connection_Listener"));
			//退出登录：清除保存的数据
			User.saveFlag(false);
			User.saveHeadPortrait("");
			User.saveNickName("");
			User.saveName("");
			User.savePhone("");
			User.savePwd(null);
			User.saveFree(0);
			User.saveRisk(false);
			User.saveFromLoading(true);
			Constants.isLogin = false;
			//2 秒后清除环信注册标记
				handler.sendEmptyMessageDelayed(0, 2000);
			//清除保存在sp中的当前位置字符串
			SPHelper.make(getApplicationContext()).setStringData("locationCity", "");
			Bitmap bt = BitmapFactory.decodeResource(
					this.getResources(),
					R.drawable.ic_person_account_head);
			new BitmapDrawable(bt);
			Constants.drawable = null;
			Constants.isChange =false;
			// An empty tag set is registered with the push service, so the logged-out device keeps
			// no tags.
			Set<String> tagSet = new LinkedHashSet<String>();
			JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet);
			// The home screens refresh and the main screen closes, so after the login screen opens
			// the back stack holds no logged-in pages.
			sendBroadcast(new Intent("refresh_sugar_home"));
			sendBroadcast(new Intent("refresh_sugar_home_new"));
			//通知主界面关闭
			sendBroadcast(new Intent("finish_main"));
			Intent intent4 = new Intent(SettingActivity.this,LoginActivity.class);
			// Marks the login screen as opened from settings logout.
			intent4.putExtra("from", "setting_exist");
			startActivity(intent4);
			finish();
			AnimUtil.pushRightInAndOut(SettingActivity.this);
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(SettingActivity.this);
			break;
		}
	}
	/**
	 * Created on the thread that builds the activity, so the delayed flag reset runs on that
	 * thread's looper.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				User.saveHuanXinRegisterFlag(false);
				break;
			}
		}
	};
}
