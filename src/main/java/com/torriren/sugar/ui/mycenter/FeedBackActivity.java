/*
 * Runs a chat-style feedback screen: past suggestions load ten at a time into a pull-to-refresh
 * list, and new ones are posted and shown at once. Each pull requests the next page, using the
 * current list size as the offset, and handleJson puts that page at the front of allList. Sending
 * adds a local item marked with flag true before the post returns, and handleResult clears that
 * flag on the last item when the post succeeds. handleResult dispatches on the response code: code
 * 0 confirms a send, and code 1 passes the data to handleJson.
 */
package com.torriren.sugar.ui.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.personalcenter.FeedBackListAdapter;
import com.torriren.sugar.bean.BaseBean;
import com.torriren.sugar.bean.personalcenter.FeedBackContentListBean;
import com.torriren.sugar.bean.personalcenter.FeedBackListBean;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicBase;
import com.torriren.sugar.logic.LogicFeedBack;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.KeyBoard;
import com.torriren.sugar.view.WaderRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 反馈意见
 */

public class FeedBackActivity extends BaseActivity {

	/**
	 * allList holds every item shown, oldest first; list holds only the page loaded most recently.
	 */
	private List<FeedBackContentListBean> list, allList;
	private FeedBackListAdapter adapter;
	private FeedBackListBean bean;
	private UserSharedData User;
	private String year, month, day, hour, minute, creatTime;
	/**
	 * Set by pull-to-refresh, so that handleJson scrolls to the edge of the new page instead of to
	 * the bottom.
	 */
	private boolean isRefresh = false;
	private Calendar c;
	private FeedBackContentListBean item;
	private WaderRefreshListView lvTalkList;
	private EditText edtTalkCon;
	private Button btnSend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewRes(R.layout.activity_feedback_layout);
		setViews();
	}

	@Override
	protected void initVariable() {
		User = UserSharedData.getInstance(this);
		bean = new FeedBackListBean();
		list = new ArrayList<FeedBackContentListBean>();
		allList = new ArrayList<FeedBackContentListBean>();
		adapter = new FeedBackListAdapter(this, allList, bean);
		c = Calendar.getInstance();
		// Timestamps are built in the GMT+8 zone, whatever zone the device uses.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	}

	@Override
	protected void setTitleViews() {
		titleIvLeft.setVisibility(View.VISIBLE);
		titleIvRight.setVisibility(View.INVISIBLE);
		titleText.setText("意见反馈");
	}

	@Override
	protected void setViews() {
		lvTalkList = (WaderRefreshListView) findViewById(R.id.activity_feedback_lv_talk_list);
		edtTalkCon = (EditText) findViewById(R.id.activity_feedback_edt_content);
		btnSend = (Button) findViewById(R.id.activity_feedback_btn_send);
		btnSend.setOnClickListener(this);
		lvTalkList.setonRefreshListener(new WaderRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				// The offset equals the number of items already shown, so the next page continues
				// further back in the history.
				sendDoctorTalk(allList.size());
			}
		});
		showLoading();
		sendDoctorTalk(0);
		lvTalkList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyBoard.demissKeyBoard(FeedBackActivity.this, edtTalkCon);
				// Returning false lets the list still scroll after the keyboard is hidden.
				return false;
			}
		});
	}
	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
		case R.id.activity_feedback_btn_send:
			String con = edtTalkCon.getText().toString();
			if (TextUtils.isEmpty(con)) {
				showToast("请输入内容");
			} else {
				// The post starts first; the local item is added right away without waiting for
				// the response.
				sendRequestMsg(con);
				c.setTimeInMillis(System.currentTimeMillis());
				year = String.valueOf(c.get(Calendar.YEAR));
				month = String.valueOf(c.get(Calendar.MONTH) + 1);
				day = String.valueOf(c.get(Calendar.DATE));
				hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
				minute = String.valueOf(c.get(Calendar.MINUTE));
				// Each part is padded by format, so a month of 3 and a minute of 7 appear as 03
				// and 07.
				creatTime = format(year) + "-" + format(month) + "-"
						+ format(day) + " " + format(hour) + ":"
						+ format(minute);
				item = new FeedBackContentListBean();
				item.setSuggestion(con);
				item.setType(1);
				// True marks the item as sent but not yet confirmed; handleResult clears it on the
				// last item when the post succeeds.
				item.setFlag(true);
				item.setCreateTime(creatTime);
				allList.add(item);
				adapter.notifyDataSetChanged();
				// Scrolls to the newest item at the bottom.
				lvTalkList.setSelection(allList.size());
				edtTalkCon.setText("");
			}
			break;
		case R.id.title_iv_left:
			finish();
			AnimUtil.pushRightInAndOut(this);
			break;

		default:
			break;
		}
	}

	private void sendDoctorTalk(int offset) {
		HttpParams params = new HttpParams();
		params.put("cid", "" + User.getUserID());
		params.put("mobile", User.getPhone());
		// The params JSON is built by string concatenation, with the user ID as sender.
		params.put("params", "{\"sender\":" + User.getUserID() + ",\"soft\":1}");
		params.put("pageSize", "10");
		params.put("pageOffset", "" + offset);

		requestGet("http://facade.sugar.example/suggest_queryCurrent.do", params, 0);
		System.out.println("---paramsparams:-->>" + params);
	}

	private void sendRequestMsg(String con) {
		HttpParams param = new HttpParams();
		param.put("cid", "" + User.getUserID());
		param.put("mobile", User.getPhone());
		// JSONObject.quote escapes the text and wraps it in quotes, so quotes or line breaks in
		// the message keep the JSON valid.
		param.put("params", "{\"suggestion\":" + JSONObject.quote(con) + ",\"soft\":1}");
		requestPost("http://facade.sugar.example/suggest_receive.do", param, 1);
		System.out.println("-----param:---->>" + param);
	}

	/**
	 * Adds a leading "0" to a one-character string; longer strings come back unchanged, so "12"
	 * stays "12".
	 */
	private String format(String x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	@Override
	protected void handleResult(int requestCode, String result, boolean isCache) {
		super.handleResult(requestCode, result, isCache);
		BaseBean baseBean = LogicBase.getInstance().parseData(result);
		switch (baseBean.getCode()) {
		case 0:
			if (requestCode == 1) {
				// Clears the pending flag on whatever item is last in allList at that moment, on
				// the basis that it is the item just sent.
				allList.get(allList.size() - 1).setFlag(false);
				showToast(baseBean.getMsg());
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			handleJson(requestCode, baseBean.getData());
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
		case 0:
			try {
				// An empty object means there are no older suggestions, so nothing is added; the
				// refresh is still ended and the adapter rebuilt.
				if (jsonString.equals("{}")) {
					showToast("没有更多意见");
				} else {
					bean = new FeedBackListBean();
					bean = LogicFeedBack.parseAskDoctorList(jsonString);
					list = bean.getList();
					// Older pages are inserted at the front, so the list stays in time order with
					// the newest item at the bottom.
					allList.addAll(0, list);
				}
				lvTalkList.onRefreshComplete();
				adapter = new FeedBackListAdapter(this, allList, bean);
				lvTalkList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if (isRefresh) {
					// After a refresh, selecting at list.size() places the view at the boundary
					// between the new page and the items already shown.
					lvTalkList.setSelection(list.size());
				} else {
					lvTalkList.setSelection(allList.size());
				}
				dismissLoading();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 selects the "connect to the network" message; every other code gets a
		// general connection error.
		if (errorCode == 2) {
			showToast("请连接网络");
		} else {
			showToast("网络连接错误");
		}
	}
}
