/*
 * Lists the consultation services the user has bought but not yet used, and routes each tap to the
 * screen for that service type. requestData fetches the list. handleResult unwraps the common
 * reply, forwards successful data to handleJson and otherwise shows the server message. The list
 * reloads on start, on a refresh_unuse_ask broadcast, and when the clinic or picture screen
 * returns result code 102. childs is shared by the adapter and the click handler, so each reload
 * swaps both together.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.UnUseAskExpandAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.doctor.UnUseAskBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 未使用咨询
 */
public class UnUseAskActivity extends BaseActivity {

	private UserSharedData userShare;
	private ExpandableListView lv;
	private UnUseAskExpandAdapter adapter;
	private List<UnUseAskBean> childs;
	/**
	 * Reset to false only when a dial-back request (code 1) fails.
	 */
	private boolean isClick = false;
	
	/**
	 * Its value equals the literal case 102 in onActivityResult, so the two must change together.
	 */
	public static int REQUESTCODE_PICTURE_ASK = 102;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_unuse_ask_layout);
		registerReceiver(receiver, new IntentFilter("refresh_unuse_ask"));
		setViews();

		requestData();
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast that matches the filter triggers a full reload, whatever its extras.
			requestData();
		}
	};
	
	public void requestData(){
		showLoading();
		
		HttpParams params = new HttpParams();
		params.put("clientBuyInfo.clientId",""+userShare.getUserID());
		requestGet("http://doc.clinic.example/doctor/client!getMyBuyServiceList.action?", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			// An empty body or an empty JSON array only shows a toast and leaves the current list
			// and adapter as they are.
			if(TextUtils.isEmpty(jsonString) || "[]".equals(jsonString)){
				showToast("您暂时没有咨询历史");
				return;
			}
			
			// Clearing first empties the list that the previous adapter still holds; then the
			// field points at the newly parsed list and a fresh adapter is bound.
			childs.clear();
			childs = LogicDoctor.parseUnUserAsk(jsonString);
			adapter = new UnUseAskExpandAdapter(getApplicationContext(), childs);
			lv.setAdapter(adapter);
			lv.expandGroup(0);
			adapter.notifyDataSetChanged();
			
			break;
		// Code 1 is the dial-back request from sendDialPhone, and success only needs a toast.
		case 1:
			showToast("正在为您接通电话，请稍等！");
			break;
		}
	}
	
	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		childs = new ArrayList<UnUseAskBean>();
		// An adapter over the empty list exists before setViews binds it, so the list can be shown
		// and its first group expanded before any reply arrives.
		adapter = new UnUseAskExpandAdapter(getApplicationContext(), childs);
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("未使用咨询");
	}

	@Override
	protected void setViews() {
		lv = (ExpandableListView) findViewById(R.id.activity_unuse_ask_lv);
		lv.setAdapter(adapter);
		lv.expandGroup(0);
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Service ID 1 opens the clinic screen with request code 101, 2 opens the
				// picture-consult screen with REQUESTCODE_PICTURE_ASK, and 4 opens the phone
				// screen without expecting a result; any other ID does nothing. For IDs 1 and 2
				// the image path is prefixed with the server's base address.
				switch (childs.get(childPosition).getServiceId()) {
				case 1:
					Intent intent = new Intent(UnUseAskActivity.this, DoctorsClinicActivity.class);
					intent.putExtra("intoFlag", 3);
					intent.putExtra("docId", childs.get(childPosition).getDoctorId());
					intent.putExtra("docPhone", childs.get(childPosition).getDoctorPhone());
					intent.putExtra("docName", childs.get(childPosition).getDoctorName());
					intent.putExtra("docImgUrl", "http://doc.clinic.example/" + childs.get(childPosition).getDocImgUrl());
					intent.putExtra("serviceId", childs.get(childPosition).getServiceId());
					startActivityForResult(intent, 101);
					AnimUtil.pushLeftInAndOut(UnUseAskActivity.this);
					break;
				case 2:
					Intent intent1 = new Intent(UnUseAskActivity.this, BuySuccessGraphicActivity.class);
					intent1.putExtra("intoFlag", 3);
					intent1.putExtra("docId", childs.get(childPosition).getDoctorId());
					intent1.putExtra("docPhone", childs.get(childPosition).getDoctorPhone());
					intent1.putExtra("docName", childs.get(childPosition).getDoctorName());
					intent1.putExtra("docImgUrl", "http://doc.clinic.example/" + childs.get(childPosition).getDocImgUrl());
					intent1.putExtra("serviceId", childs.get(childPosition).getServiceId());
					startActivityForResult(intent1, REQUESTCODE_PICTURE_ASK);
					AnimUtil.pushLeftInAndOut(UnUseAskActivity.this);
					break;
				case 4:
					Intent intent2 = new Intent(UnUseAskActivity.this, BuySuccessPhoneActivity.class);
					intent2.putExtra("intoFlag", 2);
					intent2.putExtra("intoType", 4);
					intent2.putExtra("docId", childs.get(childPosition).getDoctorId());
					intent2.putExtra("docPhone", childs.get(childPosition).getDoctorPhone());
					startActivity(intent2);
					AnimUtil.pushLeftInAndOut(UnUseAskActivity.this);
					// The shared call flag is raised only after the phone screen has been started.
					Constants.isCall = true;
					break;
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
	}
	
	private void sendDialPhone(String docPhone) {
		showLoading();
		
		HttpParams params = new HttpParams();
		// The user's own phone is sent as both mobile and caller, and the doctor's phone as
		// called; request code 1 routes success to the toast in handleJson.
		params.put("cid",""+userShare.getUserID());
		params.put("mobile",userShare.getPhone());
		params.put("caller",userShare.getPhone());
		params.put("called",docPhone);
		requestGet("http://doc.clinic.example/doctor/rl!callback.action", params, 1);
	}

	@Override
	protected void handleResult(int requestCode, String result, boolean isCache) {
		super.handleResult(requestCode, result, isCache);
		System.out.println("-----json:------" + result);
		// Loading is dismissed here, before the reply is unpacked, so handleJson does not dismiss
		// it on this screen.
		dismissLoading();
		BaseBean baseBean = LogicBase.getInstance().parseData(result);
		// Code 1 means success and passes the data field on; any other code shows the server's
		// message instead.
		int code = baseBean.getCode();
		switch (code) {
		case 1:
			handleJson(requestCode, baseBean.getData());
			break;
		default:
			if(requestCode == 1){
				isClick = false;
			}
			showToast(baseBean.getMsg());
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Both launched screens signal a needed reload with result code 102; other results are
			// ignored.
			if(resultCode == 102){
				requestData();
			}
			break;
		case 102:
			if(resultCode == 102){
				requestData();
			}
			break;
		default:
			break;
		}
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
