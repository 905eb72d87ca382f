/*
 * Shows the signed-in user's health reports in a list and opens a chosen report in a web page. On
 * creation it sets up the list view over an empty list, then sends one GET with the user's phone
 * and ID. handleJson parses the reply, keeps its urlBase and replaces both the list and the
 * adapter. A tap on a row builds the report address from urlBase, that row's evaluation ID and the
 * user's ID and phone, then opens it in SugarHomeWebActivity.
 */
package com.torriren.sugar.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.HealthReportAdapter;
import com.torriren.sugar.bean.personalcenter.HealthReportBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicHealthControl;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.risk.SugarHomeWebActivity;
import com.torriren.sugar.utils.AnimUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康报告
 */
public class HealthReportActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView lvReport;
	private HealthReportAdapter adapter;
	/**
	 * Created empty in initVariable so the adapter in setViews has a list to show; handleJson
	 * later replaces it, and onItemClick reads it by row position.
	 */
	private List<HealthReportBean> list;

	/**
	 * Path prefix taken from the reply's urlBase; it stays null until a reply has been parsed.
	 */
	private String url;
	private UserSharedData User;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_health_report_layout);
		setViews();
		RequestReport();
	}

	@Override
	protected void initVariable() {
		list = new ArrayList<HealthReportBean>();
		User = UserSharedData.getInstance(this);
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("健康报告");

	}

	@Override
	protected void setViews() {
		lvReport = (ListView) findViewById(R.id.activity_health_report_lv);
		adapter = new HealthReportAdapter(this, list);
		lvReport.setAdapter(adapter);
		lvReport.setOnItemClickListener(this);

	}

	/**
	 * Asks for page 1 with a page size of 100, and no later page is requested here, so at most the
	 * first 100 reports are fetched.
	 */
	private void RequestReport() {
		showRequestLoading();
		HttpParams params = new HttpParams();
		params.put("mobile", "" + User.getPhone());
		params.put("cid", "" + User.getUserID());
		params.put("pageSize", "100");
		params.put("pageNo", "1");
		params.put("softType", "1");
		params.put("m_area", "" + Constants.m_area);
		requestGet("http://facade.health.example/atgRpt_queryTgRptBaseInfo.do", params, 0);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		dismissLoading();
		// An empty body or a bare "[]" array counts as having no reports, so only a toast is shown
		// and the current list stays as it is.
		if (!TextUtils.isEmpty(jsonString) && !jsonString.equals("[]")) {
			JSONObject obj;
			try {
				obj = new JSONObject(jsonString);
				url = obj.optString("urlBase");
				list = LogicHealthControl.parseHealthReport(obj
						.optString("list"));
				// A new adapter is set rather than notifying the old one, because the old adapter
				// was built on the previous list object.
				adapter = new HealthReportAdapter(this, list);
				lvReport.setAdapter(adapter);
			} catch (JSONException e) {
				// Malformed JSON only prints the stack trace, and the user sees neither a toast
				// nor new rows.
				e.printStackTrace();
			}

		} else {
			showToast("您目前没有报告！");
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

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(HealthReportActivity.this,
				SugarHomeWebActivity.class);
		// Example: with urlBase "rpt?id=", evalId 7 and user ID 42, the address is the host prefix
		// followed by "rpt?id=7&cid=42&mobile=" and the phone. This means urlBase must end exactly
		// where the evaluation ID belongs.
		intent.putExtra("url", "http://facade.health.example/" + url
				+ list.get(arg2).getEvalId() + "&cid=" + User.getUserID()
				+ "&mobile=" + User.getPhone());
		startActivity(intent);
		AnimUtil.pushLeftInAndOut(HealthReportActivity.this);

	}
}
