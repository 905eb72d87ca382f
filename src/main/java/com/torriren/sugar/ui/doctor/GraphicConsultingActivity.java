/*
 * Shows the image-and-text consultation screen: a button that opens AddSpeedActivity, and a list
 * of doctors inside a scroll view that grows by ten entries when the user lifts a finger near the
 * bottom. initVariable and onTouch build the entries in code; no request fetches them. The adapter
 * holds the allDocs list itself, so adding to that list and calling notifyDataSetChanged updates
 * the screen. After each change SetListViewHeight resizes the list so the scroll view can show
 * every row.
 */
package com.torriren.sugar.ui.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.LookOtherDoctorAdapter;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文咨询
 * 
 * 
 */
@SuppressLint("NewApi")
public class GraphicConsultingActivity extends BaseActivity implements View.OnTouchListener, ListViewPassValuetoActivityListener,
		AdapterView.OnItemClickListener {
	private LinearLayout llMain;

	private Button btAddSpeed;

	private LookOtherDoctorAdapter adapter;

	private List<MyDoctorBean> requestDocs, allDocs;

	private UserSharedData userShare;

	private ScrollView sv;

	private String TAG = "GraphicConsultingActivity";

	private WaderListView lvDocs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_graphic_consulting_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());

		allDocs = new ArrayList<MyDoctorBean>();

		requestDocs = new ArrayList<MyDoctorBean>();

		// Ten beans with the same fields and names numbered 0 to 9 make up the first page, and the
		// adapter is built over this same allDocs list.
		for (int i = 0; i < 10; i++) {
			MyDoctorBean bean = new MyDoctorBean();
			bean.setAllTimes(100);
			bean.setCommentAll(100);
			bean.setCommentGood(80);
			bean.setGoodAt("阿斯顿发到上发送到发送到发阿斯顿发");
			bean.setHospital("样例医疗机构");
			bean.setImage("");
			bean.setName("啊发送" + i);
			bean.setPost("禽兽");
			allDocs.add(bean);
		}
		adapter = new LookOtherDoctorAdapter(getApplicationContext(), allDocs);
		adapter.setListViewPassValuetoActivityListener(this);

	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("");
	}

	@Override
	protected void setViews() {

		btAddSpeed = (Button) findViewById(R.id.activity_graphic_consulting_bt_add_speed);
		btAddSpeed.setOnClickListener(this);

		sv = (ScrollView) findViewById(R.id.activity_graphic_consulting_sl_main);

		sv.setOnTouchListener(this);

		llMain = (LinearLayout) findViewById(R.id.activity_graphic_consulting_ll_main);

		lvDocs = (WaderListView) findViewById(R.id.activity_graphic_consulting_lv_docs);
		lvDocs.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
		lvDocs.setOnItemClickListener(this);
		lvDocs.setAdapter(adapter);
		// The height is set as soon as the adapter is attached, so the scroll view measures the
		// whole list.
		SetListViewHeight();

		// Scrolls back to the top after the list height is set, so the screen opens at its start.
		sv.smoothScrollTo(0, 0);// 顶部

	}

	@Override
	protected void doClickAction(int resId) {
		switch (resId) {
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;
		case R.id.activity_graphic_consulting_bt_add_speed:
			Intent go = new Intent(GraphicConsultingActivity.this, AddSpeedActivity.class);
			startActivity(go);
			AnimUtil.pushLeftInAndOut(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void doPassActionListener(Object resultObject, int resIntId, int position, String resStringId) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-lift event is checked, so the scroll position is read once at the end of
		// each gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.e(TAG, sv.getHeight() + "  " + sv.getScrollY() + "  " + llMain.getHeight());
			// 滑到底部附近时追加一页数据
			if (sv.getScrollY() + 1960 >= llMain.getHeight()) {
				for (int i = 0; i < 10; i++) {
					MyDoctorBean bean = new MyDoctorBean();
					bean.setAllTimes(100);
					bean.setCommentAll(100);
					bean.setCommentGood(80);
					bean.setGoodAt("阿斯顿发到上发送到发送到发阿斯顿发");
					bean.setHospital("样例医疗机构");
					bean.setImage("");
					bean.setName("啊发送" + i);
					bean.setPost("禽兽");
					allDocs.add(bean);
				}
				// notifyDataSetChanged shows the new rows because the adapter holds allDocs.
				// SetListViewHeight must follow, or the old fixed height would hide the new rows.
				adapter.notifyDataSetChanged();
				SetListViewHeight();
			}
		}
		// Returning false leaves the event to the ScrollView, so normal scrolling still happens.
		return false;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row opens the same screen; neither the tapped position nor the doctor is passed
		// on.
		Intent intent = new Intent(getApplicationContext(), SelectDoctorActivity.class);
		startActivity(intent);
		AnimUtil.pushLeftInAndOut(this);
	}
	
	public void SetListViewHeight(){
		// The height is the first row's measured height times allDocs.size(); for example, 20 rows
		// of 150 px give 3000 px.
		if (allDocs.size() > 0) {
			View listitem = adapter.getView(0, null, lvDocs);
			listitem.measure(0, 0);
			ViewGroup.LayoutParams params = lvDocs.getLayoutParams();
			params.height = listitem.getMeasuredHeight()*allDocs.size();
			lvDocs.setLayoutParams(params);
		}
	}
}
