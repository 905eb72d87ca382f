/*
 * Shows a free question that waits for a doctor to answer, with a countdown of the two hours after
 * the question time and a short list of doctors. onCreate loads the layout, registers a receiver
 * for "closeFree", asks for up to three doctors with request code 0 and starts the one-second
 * timeHandler loop. handleJson fills the list for code 0, or reports the closed question for code
 * 1. cancelQuestion closes the question, either from the cancel button or when the countdown
 * reaches zero. hour, minute and seconds are shared state: initVariable computes them and the
 * handler counts them down.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.LookOtherDoctorAdapter;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.torriren.sugar.view.otherview.WaderListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 免费咨询 等待医生抢答，倒计时结束后关闭问题
 * 
 * 
 */
public class FreeQuestionActivity extends BaseActivity implements ListViewPassValuetoActivityListener,
		AdapterView.OnItemClickListener {
	private TextView tvTop, tvHour, tvMinute, tvSeconds, tvLookMore;
	private Button btCancel;

	private List<MyDoctorBean> docs;
	private LookOtherDoctorAdapter adapter;

	private WaderListView lv;

	/**
	 * The remaining time, split into parts; all three stay 0 if questionTime fails to parse, and
	 * then the first tick closes the question at once.
	 */
	private int hour, minute, seconds;

	private String questionTtime;

	private SimpleDateFormat format;
	private Calendar c;

	private UserSharedData userShare;

	private String TAG = "FreeQuestionActivity";

	private int questionId;

	private int intoFlag;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(TAG, "BroadcastReceiver");
			// When this broadcast arrives the screen closes and tells the user that a doctor has
			// taken the question.
			if (intent.getAction().equals("closeFree")) {
				FreeQuestionActivity.this.finish();
				showToast("您的问题已经有医生抢答，请注意查看");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_free_question_layout);
		setViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("closeFree");
		registerReceiver(receiver, filter);
		requestData();
		timeHandler.sendEmptyMessage(0);
	}
	@Override
	protected void initVariable() {
		questionTtime = getIntent().getStringExtra("questionTime");
		questionId = getIntent().getIntExtra("questionId", 0);
		intoFlag = getIntent().getIntExtra("intoFlag", 0);
		docs = new ArrayList<MyDoctorBean>();
		// The questionTime extra must match this pattern exactly, or parse throws and the
		// countdown fields stay 0.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		c = Calendar.getInstance();

		userShare = UserSharedData.getInstance(getApplicationContext());

		// setViews attaches this adapter to the list, so it must exist before setViews runs.
		adapter = new LookOtherDoctorAdapter(getApplicationContext(), docs);
		adapter.setListViewPassValuetoActivityListener(this);
		long now = System.currentTimeMillis();// 现在的时间

		try {
			// 提问后两小时内的剩余时间
			long c = 7200000 - (now - format.parse(questionTtime).getTime());
			Log.e(TAG, c + "");
			hour = (int) (c / (1000 * 60 * 60));
			minute = (int) ((c - hour * 1000 * 60 * 60) / (1000 * 60));
			seconds = (int) ((c - minute * 1000 * 60 - hour * 1000 * 60 * 60) / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("免费咨询");
	}

	@Override
	protected void setViews() {
		tvTop = (TextView) findViewById(R.id.activity_free_question_tv_top);
		tvHour = (TextView) findViewById(R.id.activity_free_question_tv_hour);
		tvMinute = (TextView) findViewById(R.id.activity_free_question_tv_minute);
		tvSeconds = (TextView) findViewById(R.id.activity_free_question_tv_seconds);
		tvLookMore = (TextView) findViewById(R.id.activity_free_question_tv_look_more);
		btCancel = (Button) findViewById(R.id.activity_free_question_btn_cancel);

		tvLookMore.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		lv = (WaderListView) findViewById(R.id.activity_free_question_lv_docs);

		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);

	}

	@Override
	protected void doClickAction(int resId) {
		switch (resId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_free_question_tv_look_more:
			Intent go = new Intent(FreeQuestionActivity.this, LookOtherDoctorActivity.class);
			startActivity(go);
			AnimUtil.pushLeftInAndOut(this);
			break;
		case R.id.activity_free_question_btn_cancel:// 取消问题
			cancelQuestion();
			break;
		default:
			break;
		}
	}

	public void requestData() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("bskDoctorInfo.name", "");
		// Only the first page of three doctors is asked for, with an empty name filter.
		params.put("pageSize", "3");
		params.put("pager.offset", "0");
		requestGet("http://doc.clinic.example/bsk_doctor/client!getDoctorInfoList_Client.action?", params, 0);
	}

	/**
	 * 取消问题
	 */
	public void cancelQuestion() {
		showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", userShare.getUserID() + "");
		params.put("pictureConsultingInfo.id", questionId + "");
		// Request code 1 sends the reply to the closing branch of handleJson; the cancel button
		// and the handler, when time runs out, both call this method.
		requestGet("http://doc.clinic.example/bsk_doctor/pictureConsulting!closeQuestionState.action", params, 1);
	}

	@Override
	protected void handleJson(int requstCode, String json) {
		super.handleJson(requstCode, json);
		switch (requstCode) {
		case 0:
			try {
				JSONObject j = new JSONObject(json);
				String datas = j.optString("datas");
				// The parsed list and a new adapter replace the ones from initVariable, so
				// onItemClick and SetListViewHeight read this list from now on.
				docs = LogicDoctor.parseLookOtherDoc(datas);
				adapter = new LookOtherDoctorAdapter(getApplicationContext(), docs);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Resizing after the adapter is set makes the list tall enough for the rows just
				// returned.
				SetListViewHeight();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			showToast("问题已关闭");
			// The "endMyAsk" broadcast, with position 0, is sent only when intoFlag is 1; the
			// screen closes in both cases.
			if (intoFlag== 1){
				Intent intent = new Intent("endMyAsk");
				intent.putExtra("position", 0);
				sendBroadcast(intent);
			}
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void doPassActionListener(Object resultObject, int resIntId, int position, String resStringId) {

	}

	public Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A borrow runs from seconds to minutes to hours, so 1:00:00 becomes 0:59:59 in one
			// tick. onCreate sends the first tick with no delay, so one second comes off at once.
			if (seconds == 0) {
				seconds = 59;
				if (minute == 0) {
					if (hour != 0) {
						hour--;
						minute = 59;
					} else {
						minute = 0;
						cancelQuestion();// 倒计时结束 关闭问题
						// The countdown has ended, so no further tick is posted.
						return;
					}
				} else {
					minute--;
				}
			} else {
				seconds--;
			}

			tvHour.setText(hour + "");
			tvMinute.setText(minute + "");
			tvSeconds.setText(seconds + "");

			// Each tick schedules the next one a second later, which keeps the loop going until
			// the end branch returns without posting.
			timeHandler.sendEmptyMessageDelayed(0, 1000);
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(FreeQuestionActivity.this, DoctorsClinicActivity.class);

		// Adapter positions run one ahead of docs, so a tap at position 1 opens docs index 0.
		intent.putExtra("docId", docs.get(position - 1).getDocID());
		intent.putExtra("DoctorsClinicName", docs.get(position - 1).getName());
		// Both image extras are built from the same image path, prefixed with the server's base
		// address.
		intent.putExtra("DoctorsClinicImgUrl", "http://doc.clinic.example/"+docs.get(position - 1).getImage());// 动态的头像

		intent.putExtra("docName", docs.get(position - 1).getName());// 姓名
		intent.putExtra("docPhone",docs.get(position - 1).getDocPhone());
		intent.putExtra("docImgUrl", "http://doc.clinic.example/"+docs.get(position - 1).getImage());// 默认的头像
		startActivity(intent);
		AnimUtil.pushLeftInAndOut(FreeQuestionActivity.this);
	}

	/**
	 * Sets the list height to the first row's measured height times the row count; for example,
	 * three doctors with a 120 px row give 360 px. Every row is laid out only when each one is as
	 * tall as the first.
	 */
	public void SetListViewHeight() {
		if (docs.size() > 0) {
			// measure(0, 0) passes unspecified measure specs, so the row reports its natural size.
			View listitem = adapter.getView(0, null, lv);
			listitem.measure(0, 0);
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = listitem.getMeasuredHeight() * docs.size();
			lv.setLayoutParams(params);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, and stops the countdown.
		unregisterReceiver(receiver);
		timeHandler.removeMessages(0);
	}
}
