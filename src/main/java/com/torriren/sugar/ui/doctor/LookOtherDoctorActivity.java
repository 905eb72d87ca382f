/*
 * Lets the user search doctors by name, browse the results as a paged list, and tap a doctor to
 * open that doctor's clinic screen. requestData is called by onCreate, by the search button and
 * when scrolling reaches the end of the list. Each call sends the current search text, a page size
 * of 10 and the page counter. handleJson appends each returned page to allDocs and refreshes the
 * adapter. requestDocs holds only the latest page, and its size decides whether another page is
 * requested. loadingMore is set before a page request and cleared when a response or network error
 * arrives.
 */
package com.torriren.sugar.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.LookOtherDoctorAdapter;
import com.torriren.sugar.bean.doctor.MyDoctorBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.utils.ListViewPassValuetoActivityListener;
import com.torriren.sugar.view.otherview.WaderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索医生
 * 
 * @ClassName: LookOtherDoctorActivity
 * 
 */
public class LookOtherDoctorActivity extends BaseActivity implements AbsListView.OnScrollListener, ListViewPassValuetoActivityListener, AdapterView.OnItemClickListener {

	private WaderListView lvDocs;

	private ImageView imgSearch;

	private EditText etSearch;

	private UserSharedData userShare;

	/**
	 * Every doctor loaded so far, across all pages, and the list the adapter is built on; after
	 * initVariable it is only cleared or appended to, never reassigned.
	 */
	private List<MyDoctorBean> allDocs;
	/**
	 * Holds only the most recent page parsed in handleJson; a size under 10 is treated as the last
	 * page.
	 */
	private List<MyDoctorBean> requestDocs;

	private LookOtherDoctorAdapter adapter;

	/**
	 * Sent as pager.offset; reset to 0 for a new search and raised by one for each further page.
	 */
	private int page = 0;
	private boolean loadingMore = false;
	/**
	 * Set in onScroll and compared with allDocs in onScrollStateChanged to tell when the end of
	 * the list is visible.
	 */
	private int lastItem;
	private int totalRecord;
	private String search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewRes(R.layout.activity_look_other_doc_layout);
		this.setViews();
		this.requestData();
	}

	@Override
	protected void initVariable() {
		this.userShare = UserSharedData.getInstance(this.getApplicationContext());

		this.allDocs = new ArrayList<MyDoctorBean>();
		this.requestDocs = new ArrayList<MyDoctorBean>();

		// The adapter is created here from allDocs, and setViews attaches it, so it must exist
		// before setViews runs.
		this.adapter = new LookOtherDoctorAdapter(this.getApplicationContext(), this.allDocs);

		this.adapter.setListViewPassValuetoActivityListener(this);
	}

	@Override
	protected void setTitleViews() {
		this.titleIvRight.setVisibility(View.INVISIBLE);
		this.titleIvRight.setImageResource(R.drawable.bg_right_look_mydoc);
		this.titleText.setText("找医生");
	}

	@Override
	protected void setViews() {
		this.imgSearch = (ImageView) this.findViewById(R.id.activity_look_other_doctor_img_search);
		this.imgSearch.setOnClickListener(this);
		this.etSearch = (EditText) this.findViewById(R.id.activity_look_other_doctor_et_search);
		this.lvDocs = (WaderListView) this.findViewById(R.id.activity_look_other_doctor_lv);
		this.lvDocs.initLoadingViews(R.layout.view_loading_layout, R.id.loading_pb_loading, R.id.loading_tv_text);
		this.lvDocs.setOnScrollListener(this);
		this.lvDocs.setOnItemClickListener(this);
		this.lvDocs.setAdapter(adapter);
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
			case R.id.activity_look_other_doctor_img_search:
				// Hides the keyboard, then drops all loaded results and returns to page 0, so the
				// new search starts a fresh list instead of appending to the old one.
				KeyBoard.demissKeyBoard(this.getApplicationContext(), this.etSearch);
				this.allDocs.clear();
				this.requestDocs.clear();
				this.page = 0;
				this.requestData();
				break;
			case R.id.title_iv_left:
				this.finish();
				AnimUtil.pushRightInAndOut(LookOtherDoctorActivity.this);
				break;

			case R.id.title_iv_right:
				Intent intent3 = new Intent(this, MyDoctorActivity.class);
				this.startActivity(intent3);
				AnimUtil.pushLeftInAndOut(LookOtherDoctorActivity.this);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DoctorsClinicActivity.class);
		// List positions run one ahead of allDocs, so position 1 opens allDocs index 0. Name,
		// phone and image all come from that same entry, and the image name is appended to the
		// server base address.
		intent.putExtra("docId", this.allDocs.get(position - 1).getDocID());
		
		intent.putExtra("DoctorsClinicName",this.allDocs.get(position - 1).getName());
		intent.putExtra("DoctorsClinicImgUrl", "http://clinic.example/" + this.allDocs.get(position - 1).getImage());

		intent.putExtra("docName", this.allDocs.get(position - 1).getName());
		intent.putExtra("docPhone", this.allDocs.get(position - 1).getDocPhone());
		intent.putExtra("docImgUrl", "http://clinic.example/" + this.allDocs.get(position - 1).getImage());
		this.startActivity(intent);
		AnimUtil.pushLeftInAndOut(LookOtherDoctorActivity.this);

	}

	@Override
	public void doPassActionListener(Object obj, int actionId, int postion, String type) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Worked case: 10 doctors loaded and lastItem 10 from onScroll gives 10 > 9, so the end is
		// reached; loadingMore blocks a repeat while a page is still pending.
		if (this.lastItem > this.allDocs.size() - 1 && !this.loadingMore) {
			// A last page shorter than 10 only switches the footer; no further request is sent.
			if (this.requestDocs.size() < 10) {
				this.lvDocs.showFooterView(3);
			} else {
				// The flag is set and the page advanced before requestData, so another scroll
				// event during the request can't fetch the same page again.
				this.loadingMore = true;
				this.page++;
				this.requestData();
				this.lvDocs.showFooterView(1);
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Subtracting 2 rather than 1 applies the same one-row offset seen in onItemClick.
		// Example: firstVisibleItem 0 with 12 visible rows gives 10.
		this.lastItem = firstVisibleItem + visibleItemCount - 2;
	}

	public void requestData() {

		this.showLoading();
		// The text is read again on every call, so later pages use whatever is in the box at
		// scroll time.
		this.search = this.etSearch.getText().toString().trim();
		HttpParams params = new HttpParams();
		params.put("bskDoctorInfo.name", "" + this.search);
		params.put("pageSize", "10");
		params.put("pager.offset", "" + this.page);
		this.requestGet("http://clinic.example/doctor/client!getDoctorInfoList_Client.action?", params, 0);

	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// Cleared before parsing, so scrolling can request another page even if the parse below
		// fails.
		this.loadingMore = false;

		Log.e("", jsonString);
		JSONObject obj;
		try {
			obj = new JSONObject(jsonString);
			this.totalRecord = obj.optInt("totalRecord");
			String data = obj.optString("datas");
			// requestDocs is replaced by this page alone, while allDocs keeps growing.
			this.requestDocs = LogicDoctor.parseLookOtherDoc(data);
			// 将所有有医生加入到List中
			for (MyDoctorBean doc : this.requestDocs) {
				this.allDocs.add(doc);
			}
			this.adapter.notifyDataSetChanged();
		} catch (Exception e1) {
			// On a parse error the stack trace is only printed, and allDocs keeps its earlier
			// entries.
			e1.printStackTrace();
		}

	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Cleared so scrolling can send another request after a failure. Error code 2 gets the
		// please-connect message; any other code gets a general connection error.
		this.loadingMore = false;
		if (errorCode == 2) {
			this.showToast("请连接网络");
		} else {
			this.showToast("网络连接错误");
		}
	}
}
