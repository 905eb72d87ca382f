/*
 * Shows the user's consultation history as two expanded groups, ongoing questions and finished
 * questions. A tap on a question leads to resubmission, the free-question screen or a chat with
 * the doctor. requestData fetches up to 1000 records in one call. handleJson sorts them by
 * quesFlag into listNow and listOld, which sit inside childs, the structure given to the adapter.
 * Resubmitting uses request code 1, and its response triggers a full reload. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, reloads the list on refresh or end events and
 * redraws it when a new message arrives.
 */
package com.torriren.sugar.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.torriren.sugar.ui.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.adapter.doctor.MyAskExpandAdapter;
import com.torriren.sugar.bean.doctor.MyAskBean;
import com.torriren.sugar.common.Constants;
import com.torriren.sugar.common.UserSharedData;
import com.torriren.sugar.logic.LogicDoctor;
import com.torriren.sugar.net.HttpParams;
import com.torriren.sugar.ui.huanxin.ChatActivity;
import com.torriren.sugar.utils.AnimUtil;
import com.torriren.sugar.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAskActivity extends BaseActivity {

	private ExpandableListView lv;
	/**
	 * Group data for the adapter: index 0 is listNow and index 1 is listOld. Both inner lists are
	 * cleared and filled in place, so childs keeps pointing at them.
	 */
	private List<List<MyAskBean>> childs;
	private List<MyAskBean> listNow;
	private List<MyAskBean> listOld;
	/**
	 * Full parsed result of the last successful load; it is reassigned each time and used only to
	 * split records into the two groups.
	 */
	private List<MyAskBean> listAll;

	private MyAskExpandAdapter adapter;

	private UserSharedData userShare;

	private String TAG = "MyAskActivity";

	private int lastItem;
	/**
	 * Page 1 with a page size of 1000 means up to 1000 records come back in a single request, with
	 * no further paging.
	 */
	private int page = 1;
	private int pageSize = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewRes(R.layout.activity_my_ask_layout);
		this.setViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refreshMyAsk");
		intentFilter.addAction("endMyAsk");
		intentFilter.addAction("newMessage");
		// All three actions go to the one receiver below, which tells them apart by the action
		// string.
		this.registerReceiver(this.receiver, intentFilter);
		this.requestData();

	}

	@Override
	protected void initVariable() {
		this.userShare = UserSharedData.getInstance(this.getApplicationContext());
		this.listNow = new ArrayList<MyAskBean>();
		this.listOld = new ArrayList<MyAskBean>();
		this.listAll = new ArrayList<MyAskBean>();
		this.childs = new ArrayList<List<MyAskBean>>();
		// The order of these two adds makes group 0 the ongoing questions and group 1 the finished
		// ones.
		this.childs.add(this.listNow);
		this.childs.add(this.listOld);
		this.adapter = new MyAskExpandAdapter(this.getApplicationContext(), this.childs);
	}

	@Override
	protected void setTitleViews() {

		this.titleIvRight.setVisibility(View.INVISIBLE);
		this.titleText.setText("我的咨询");

	}

	@Override
	protected void setViews() {
		this.lv = (ExpandableListView) this.findViewById(R.id.activity_my_task_lv);
		this.lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the tap, so the user can't collapse a group.
				return true;
			}
		});
		this.lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
				// Flags 4 and 0 both open a confirmation dialog. Only the dialog's OK button
				// resubmits, using the id of the tapped row.
				if (MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesFlag() == 4 || MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesFlag() == 0) {// 问题已经超出了等待时间，需要重新提交问题
					DialogUtil.showDialog(MyAskActivity.this, "该问题已经超出等待时间，是否重新提问", "提交", "取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.dialog_prompt_btn_ok) {
								MyAskActivity.this.sendQuestion(MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuestionId());
							}
						}
					});
				} else if (MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesFlag() == 0) {
					MyAskActivity.this.showToast("该问题已经已被放弃，请重新提问");
				} else {
					// Both conditions must hold for the free-question screen, which opens with
					// intoFlag 1. Any other combination, for example reward 1 with flag 5, goes on
					// to the chat path.
					if (MyAskActivity.this.childs.get(groupPosition).get(childPosition).getIsReward() == 1 && MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesFlag() == 7) {// 免费问题未结束
						Intent intent = new Intent(MyAskActivity.this.getApplication(), FreeQuestionActivity.class);
						intent.putExtra("intoFlag", 1);
						intent.putExtra("questionId", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuestionId());
						intent.putExtra("questionTime", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesTime());
						MyAskActivity.this.startActivity(intent);
					} else {// 普通的问题
						// Chat needs two steps first. If the chat registration flag is unset, a
						// check broadcast is sent. Otherwise, if Constants.isLogin is false, a
						// login broadcast is sent. Only when both pass does the chat screen open;
						// after either broadcast the user has to tap again.
						if (!MyAskActivity.this.userShare.getHuanXinRegisterFlag()) {
							MyAskActivity.this.sendBroadcast(new Intent("START_CHECK_HUAN_XIN"));
						} else if (!Constants.isLogin) {
							MyAskActivity.this.showToast("正在连接聊天服务器");
							MyAskActivity.this.sendBroadcast(new Intent("START_LOGIN_HUAN_XIN"));
						} else {
							Intent intent = new Intent(MyAskActivity.this.getApplication(), ChatActivity.class);
							intent.putExtra("docName", "" + MyAskActivity.this.childs.get(groupPosition).get(childPosition).getDocname());
							intent.putExtra("docImgUrl", "http://clinic.example/" + MyAskActivity.this.childs.get(groupPosition).get(childPosition).getDocImage());
							intent.putExtra("docId", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getDocId());
							intent.putExtra("requestId", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuestionId());
							intent.putExtra("question", "" + MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuestion());
							intent.putExtra("questionImage", "" + MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesImage());
							intent.putExtra("isReward", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getIsReward());
							// The chat peer is addressed by the doctor's phone. Concatenating with
							// an empty string makes each of these extras a String, so a null field
							// becomes the text "null".
							intent.putExtra("toChatUsername", "" + MyAskActivity.this.childs.get(groupPosition).get(childPosition).getDocPhone());
							intent.putExtra("quesFlag", MyAskActivity.this.childs.get(groupPosition).get(childPosition).getQuesFlag());
							intent.putExtra("fromBuy", 0);
							intent.putExtra("questionPosition", 0);
							// Started for a result, so onActivityResult can redraw the list when
							// the chat screen returns.
							MyAskActivity.this.startActivityForResult(intent, 101);
						}
						AnimUtil.pushLeftInAndOut(MyAskActivity.this);
					}
				}
				// The child click is reported as handled on every path.
				return true;
			}
		});

		this.lv.setAdapter(this.adapter);
		// Expands every group the adapter reports once it is attached; because group clicks are
		// consumed above, the groups stay expanded.
		for (int i = 0; i < this.adapter.getGroupCount(); i++) {
			this.lv.expandGroup(i);
		}
	}

	@Override
	protected void doClickAction(int viewId) {
		switch (viewId) {
			case R.id.title_iv_left:
				this.finish();
				AnimUtil.pushRightInAndOut(MyAskActivity.this);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks the result code, not the request code, against 101, and only redraws the current
		// lists without fetching again.
		if (resultCode == 101) {
			this.adapter.notifyDataSetChanged();
		}
	}

	public void requestData() {
		this.showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + this.userShare.getUserID());
		params.put("pictureConsultingInfo.clientId", "" + this.userShare.getUserID());
		params.put("queryObject.pageNum", "" + this.page);
		params.put("queryObject.pageSize", "" + this.pageSize);
		this.requestGet("http://clinic.example/doctor/pictureConsulting!queryMyConsultRecord.action?", params, 0);
	}

	// 重新提问
	public void sendQuestion(int id) {
		this.showLoading();
		HttpParams params = new HttpParams();
		params.put("cid", "" + this.userShare.getUserID());
		params.put("pictureConsultingInfo.id", "" + id);
		// Request code 1 marks this as a resubmission. handleJson answers it by reloading the
		// whole list, without reading the response body.
		this.requestGet("http://clinic.example/doctor/pictureConsulting!resubmitQuestion.action?", params, 1);
	}

	@Override
	protected void handleJson(int reqeustCode, String jsonString) {
		super.handleJson(reqeustCode, jsonString);
		switch (reqeustCode) {
			case 0:
				// An empty body or an empty JSON array shows the no-history toast and returns
				// before any list is touched.
				if (TextUtils.isEmpty(jsonString) || "[]".equals(jsonString)) {
					this.showToast("您暂时没有咨询历史");
					return;
				} else {
					// listNow and listOld are cleared rather than replaced, so childs and the
					// adapter keep working with the same list objects.
					this.listAll.clear();
					this.listNow.clear();
					this.listOld.clear();
					this.listAll = LogicDoctor.parseMyAsk(jsonString);
					for (MyAskBean bean : this.listAll) {
						// Flags 1, 5, 6 and 7 go to the ongoing group; any other value, such as 0
						// or 4, goes to the finished group.
						if (bean.getQuesFlag() == 1 || bean.getQuesFlag() == 5 || bean.getQuesFlag() == 6 || bean.getQuesFlag() == 7) {// 进行中
							this.listNow.add(bean);
						} else {// 已结束
							this.listOld.add(bean);
						}
					}
					this.adapter.notifyDataSetChanged();
				}
				break;

			case 1:
				// After a resubmission the history is fetched again, so the question can move
				// between groups if its flag changed.
				this.requestData();
				break;
		}
	}

	@Override
	public void handleNetErr(int requestCode, int errorCode) {
		super.handleNetErr(requestCode, errorCode);
		// Error code 2 gets the please-connect message; any other code gets a general connection
		// error.
		if (errorCode == 2) {
			this.showToast("请连接网络");
		} else {
			this.showToast("网络连接错误");
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(MyAskActivity.this.TAG, "BroadcastReceiver");
			// The refresh and end actions both log the position extra but don't use it; each
			// reloads the whole list from the server.
			if (intent.getAction().equals("refreshMyAsk")) {
				int pos = intent.getIntExtra("position", 0);
				Log.e(MyAskActivity.this.TAG, "pos-->" + pos);
				MyAskActivity.this.requestData();
			} else if (intent.getAction().equals("endMyAsk")) {
				int pos = intent.getIntExtra("position", 0);
				Log.e(MyAskActivity.this.TAG, "pos-->" + pos);
				MyAskActivity.this.requestData();
			} else if (intent.getAction().equals("newMessage")) {
				Log.e(MyAskActivity.this.TAG, "newMessage");

				// A new message only redraws the rows already loaded; no request is sent.
				MyAskActivity.this.adapter.notifyDataSetChanged();

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made when the screen is created.
		this.unregisterReceiver(this.receiver);
	}
}
