/*
 * Shows the signed-in user's phone consultation history in an expandable list and opens the doctor
 * evaluation screen for entries not yet evaluated. Creating the screen inflates the layout and
 * calls setViews, which starts the list request. The reply arrives in handleJson, which parses it
 * into phoneHistory and binds a new adapter. A broadcast receiver registered in initVariable
 * either closes the screen or marks one entry as evaluated, and onDestroy unregisters it.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.PhoneHistoryExpandAdapter;
import com.torriren.sugar.bean.doctor.PhoneHistoryBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话历史
 */
public class PhoneHistoryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener{

	private UserSharedData userShare;
	private ExpandableListView elvPhoneHistory;
	private PhoneHistoryExpandAdapter adapter;
	/**
	 * Replaced wholesale by each parsed reply; the receiver and the click handler index into
	 * whichever list is current.
	 */
	private List<PhoneHistoryBean> phoneHistory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_my_ask_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("close_phone_history");
		filter.addAction("refresh_phone_history");
		// The receiver stays registered for the life of the screen.
		registerReceiver(receiver, filter);
		
		phoneHistory = new ArrayList<PhoneHistoryBean>();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("close_phone_history")){
				finish();
			}else if(intent.getAction().equals("refresh_phone_history")){
				// A missing position extra falls back to 0, so the first entry is marked; that
				// entry's evaluate state is set to 1 and the list is redrawn in place without a
				// new request.
				int position = intent.getIntExtra("position",0);
				phoneHistory.get(position).setEvaluateState(1);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private void getPhoneHistory() {
		showLoading();
		
		HttpParams params = new HttpParams();
		// The user ID is sent twice, as cid and as the client ID filter of the query.
		params.put("cid",""+userShare.getUserID());
		params.put("phoneConsultingInfo.clientId",""+userShare.getUserID());
		// Request code 0 routes the reply to the case 0 branch of handleJson.
		requestGet("https://doc.clinic.example/doctor/phoneConsulting!queryMyPhoneConsultingInfoList.action?", 
				params, 0);
	}
	
	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("电话咨询");
	}

	@Override
	protected void setViews() {
		elvPhoneHistory = (ExpandableListView) findViewById(R.id.activity_my_task_lv);
		elvPhoneHistory.setOnChildClickListener(this);
		
		getPhoneHistory();
		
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

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		switch (reqeustCode) {
		case 0:
			phoneHistory = LogicDoctor.parsePhoneHistory(jsonString);
			adapter = new PhoneHistoryExpandAdapter(getApplicationContext(), phoneHistory);
			elvPhoneHistory.setAdapter(adapter);
			
			// Only the first group is expanded after binding.
			elvPhoneHistory.expandGroup(0);
			break;
		}
	}
	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The list is indexed by childPosition alone, so the group position plays no part; only
		// entries with evaluate state 0 open the evaluation screen, and questionPosition passes
		// that same index along.
		if(phoneHistory.get(childPosition).getEvaluateState() == 0){
			Intent intent = new Intent(this, EvaluationDoctorActivity.class);
			intent.putExtra("evaluationId",phoneHistory.get(childPosition).getDoctorId());
			intent.putExtra("requestId",phoneHistory.get(childPosition).getId());
			intent.putExtra("questionPosition",childPosition);
			intent.putExtra("type", 1);
			startActivity(intent);
			AnimUtil.pushLeftInAndOut(this);
		}
		// Returning true marks every child click as handled, including clicks on entries already
		// evaluated, which do nothing.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made when the screen is created.
		unregisterReceiver(receiver);
	}
}
