/*
 * Shows a paged list of user evaluations for one doctor, filtered by the rank passed in, with
 * pull-down refresh and pull-up loading of further pages. requestData sends the current page index
 * with a page size of 10, and handleJson appends each parsed page to allList, which the adapter
 * displays. The header refresh resets to page 0 and clears allList first. The footer refresh uses
 * the size of the last page to decide whether more pages remain.
 */
package com.torriren.sugar.ui.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.EvaluationAdapter;
import com.torriren.sugar.bean.doctor.EvaluationBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEvaluationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private int docId;// 医生用户ID
	private UserSharedData userShare;
	private EvaluationAdapter adapter;
	private List<EvaluationBean> allList;
	/**
	 * Holds only the most recent page, and its size drives the end-of-list check in
	 * onFooterRefresh.
	 */
	private List<EvaluationBean> requestList;
	private ListView lv;
	private int lastItem;
	/**
	 * Page index sent as pager.offset; it starts at 0 and rises by one on each footer load.
	 */
	private int page;
	private int rank;
	private PullToRefreshView refreshView;
	/**
	 * Set once the footer has been shown as the end of the list, so that a later header refresh
	 * can close it.
	 */
	private boolean isFooterShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_user_evaluation_layout);

		setViews();

		// The first load shows the loading dialog; refresh loads pass false and rely on the pull
		// view's own indicator.
		requestData(true);
	}

	@Override
	protected void initVariable() {
		userShare = UserSharedData.getInstance(getApplicationContext());
		docId = getIntent().getIntExtra("docId", 0);
		// Both extras default to 0 when absent.
		rank = getIntent().getIntExtra("rank", 0);
		allList = new ArrayList<EvaluationBean>();
		requestList = new ArrayList<EvaluationBean>();
		adapter = new EvaluationAdapter(getApplicationContext(), allList);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void requestData(boolean flag) {
		if (flag) {
			showLoading();
		}

		HttpParams params = new HttpParams();
		params.put("cid", "" + userShare.getUserID());
		params.put("appraiseInfo.doctorId", "" + docId);
		params.put("pager.offset", "" + page);
		params.put("pageSize", "10");
		params.put("appraiseInfo.rank", "" + rank);
		requestGet("http://doc.clinic.example/doctor/client!getAppraiseDoctorList.action",
				params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		// Both refresh indicators are stopped before parsing, so they close even when the body is
		// not valid JSON.
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
		try {
			// The page is read from the datas field of the reply; a parse failure leaves allList
			// and requestList unchanged.
			requestList = LogicDoctor.parseUserEvaluation(new JSONObject(
					jsonString).optString("datas"));
			for (EvaluationBean bean : requestList) {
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
		// Error code 2 gets the connect-to-network message, and any other code a general one.
		if (errorCode == 2)
			showToast("请连接网络");
		else
			showToast("网络连接错误");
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
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
		if (isFooterShow) {
			refreshView.onFooterRefreshComplete();
		}
		isFooterShow = false;
		page = 0;
		// Clearing before the request keeps the page-0 reply from being appended to stale rows.
		allList.clear();
		requestData(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		super.onFooterRefresh(view);
		// A last page shorter than 10 means no more data. For example, pages of 10 and then 4
		// items send page 1 on the first pull-up, and the next pull-up only shows the footer.
		if (requestList.size() < 10) {
			isFooterShow = true;
			refreshView.onShowFooter();
		} else {
			page++;
			requestData(false);
			adapter.notifyDataSetChanged();
		}
	}

}
