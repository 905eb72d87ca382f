/*
 * Shows a doctor's user evaluations as a list that loads ten items per page. Pulling the header
 * starts over at page 0. Pulling the footer either loads the next page or shows the end marker.
 * Each server response is parsed and appended to allList, the list the adapter displays.
 * requestList keeps only the latest page, and the footer logic uses its size to decide whether
 * more pages remain.
 */
package com.torriren.sugar.ui.lookdoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.lookdoctor.DEvaluationAdapter;
import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicLookDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DUserEvaluationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshView refreshView;
	private ListView lv;

	private int docId, rank;
	private DEvaluationAdapter adapter;
	/**
	 * The adapter was built on this same list instance, so the list is only ever cleared or
	 * appended to in place and never replaced.
	 */
	private List<DEvaluationBean> allList;
	/**
	 * Holds only the most recently parsed page. onFooterRefresh compares its size with the page
	 * size of ten.
	 */
	private List<DEvaluationBean> requestList;
	private UserSharedData userShare;

	private boolean isFooterShow = false;// 是否显示No More
	private int lastItem;

	/**
	 * Zero-based page offset sent as pager.offset. A header pull resets it to 0 and each footer
	 * load that requests more adds one.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_user_evaluation_layout);

		setViews();
		// The first load passes true to show the loading indicator; both refresh paths pass false.
		requestData(true);
	}

	@Override
	protected void initVariable() {
		docId = getIntent().getIntExtra("docId", 0);
		rank = getIntent().getIntExtra("rank", 0);
		userShare = UserSharedData.getInstance(getApplicationContext());
		allList = new ArrayList<DEvaluationBean>();
		requestList = new ArrayList<DEvaluationBean>();
		adapter = new DEvaluationAdapter(getApplicationContext(), allList);
	}

	@Override
	protected void setTitleViews() {
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("用户评价");
	}

	@Override
	protected void setViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.activity_user_evaluation_refresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lv = (ListView) findViewById(R.id.activity_user_evaluation_lv);
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void requestData(boolean isShow) {
		if (isShow)
			showLoading();
		HttpParams params = new HttpParams();
		// appraiseInfo.doctorId（医生id），pager.offset（页数），rank(接诊类型)
		params.put("appraiseInfo.doctorId", docId + "");
		params.put("pager.offset", page + "");
		params.put("pageSize", "10");
		params.put("appraiseInfo.rank", rank + "");
		params.put("cid", userShare.getUserID() + "");
		params.put("mobile", userShare.getPhone());
		// handleJson does not check the request code, so every response here is treated as one
		// evaluation page.
		requestGet("http://doc.healthapp.example/bsk_doctor/client!getAppraiseDoctorList.action", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// Both refresh states are ended on every response, because the same handler serves header
		// and footer pulls.
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
		try {
			JSONObject jObj = new JSONObject(jsonString);
			requestList = LogicLookDoctor.parseUserEvaluation(jObj.optString("datas"));

			// Pages are appended rather than swapped in, which builds the list page by page; for
			// example, two full loads leave twenty rows.
			for (DEvaluationBean bean : requestList) {
				allList.add(bean);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 is reported as no network connection; any other code gets a generic
		// connection error.
		if (errorCode == 2) {
			showToast("请连接网络");
		} else {
			showToast("网络连接错误");
		}
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
			case R.id.title_iv_left:
				finish();
				AnimUtil.pushRightInAndOut(this);
				break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
		if (isFooterShow) {
			refreshView.onFooterRefreshComplete();
		}
		isFooterShow = false;
		// The page is reset and the list cleared before the request goes out, so the page 0
		// response lands in an empty list.
		page = 0;
		allList.clear();
		adapter.notifyDataSetChanged();
		requestData(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		super.onFooterRefresh(view);
		// A short last page means there are no more pages. For example, seven items show the
		// footer instead of requesting again, while exactly ten moves the page from 0 to 1 and
		// fetches it.
		if (requestList.size() < 10) {
			isFooterShow = true;
			refreshView.onShowFooter();
		} else {
			page = page + 1;
			requestData(false);
			adapter.notifyDataSetChanged();
		}
	}
}
