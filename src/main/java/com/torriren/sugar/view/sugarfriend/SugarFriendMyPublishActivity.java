/*
 * Shows one user's published posts in a list with pull-to-refresh and load-more paging, plus a
 * bottom button that opens a chat or a doctor's clinic page for that user. The intent extras set
 * the user, type and join status, and initListeners reads them, so they must already be set before
 * onCreate calls it. Every refresh or load-more goes through requestData, which hands its results
 * to MyPublishPageCallback. The bottom button only acts once publishData is non-null.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.view.lookdoctor.ActivityStack;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torriren.sugar.BaseActivity;
import com.torriren.sugar.R;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.adapter.sugarfriend.SugarFriendPublishAdapter;
import com.torriren.sugar.bean.sugarfriend.MyPublishDataBean;
import com.torriren.sugar.framework.support.RefreshableView;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.huanxin.HuanxinSimpleChatActivity;
import com.torriren.sugar.view.lookdoctor.DDoctorClinicActivity;
import com.torriren.sugar.view.otherview.support.FooterListview;

public class SugarFriendMyPublishActivity extends BaseActivity implements RefreshableView.RefreshListener, FooterListview.OnLoadMoreListener {

	FooterListview listView;
	SugarFriendPublishAdapter adapter;
	RefreshableView refreshableView;
	/**
	 * Page number sent to the server. It is reset to 1 on refresh and sent unchanged on load-more.
	 */
	int pageIndex = 1;
	private int pageSize = 20;

	String userType;//: 用户类型
	String userId;//  用户id
	private String tyhId;


	MyPublishDataBean publishData;
	private int isJoin;//是否加入大家聊
	String phone;
	private String huanXinCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		this.setContentLayout(R.layout.activity_sugar_friend_my_publish_layout);
		initListeners();
		refreshableView.autoRefresh();
	}

	/**
	 * 加载数据
	 * @param isLoadmore
     */
	private void requestData(final boolean isLoadmore) {

		// A pull-to-refresh always starts again from the first page. For example, a refresh with
		// pageSize 20 asks for items 1 to 20.
		if (!isLoadmore){
			this.pageIndex = 1;
		}
		adapter.notifyDataSetChanged();
		// The callback gets this activity and the load-more flag, so it can tell whether to
		// replace or extend the list.
		ApiClient.getInstance().queryMyPublishes(activity,userType, userId, tyhId, pageIndex,pageSize, new MyPublishPageCallback(this, isLoadmore));
	}


	@Override
	protected void retryLoad() {

	}

	@Override
	protected void initViews() {
		// A missing extra defaults to 1, which counts as joined, so the chat branch in
		// onViewClicked is allowed.
		isJoin = getIntent().getIntExtra("isJoin",1);
		userType = getIntent().getStringExtra("userType");
		tyhId = getIntent().getStringExtra("tyhId");
		userId = getIntent().getStringExtra("userId");
		phone = getIntent().getStringExtra("phone");
		huanXinCode = getIntent().getStringExtra("huanXinCode");
	}

	@Override
	protected void initData() {
		this.setBackEnabled(true); // 显示左侧返回键
		this.setRightIconVisible(false);
	}

	@Override
	protected void initListeners() {

		listView = (FooterListview) findViewById(R.id.listView);
		refreshableView = (RefreshableView) findViewById(R.id.refreshView);
		adapter = new SugarFriendPublishAdapter(activity);
		adapter.setTyhId(tyhId);
		adapter.setJoinStatus(isJoin);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		refreshableView.setRefreshListener(this);
		findViewById(R.id.btn_bottom).setOnClickListener(this);

		// User types "0" and "2" get the send-message label and any other type gets the
		// doctor-index label. This matches the branch taken in onViewClicked.
		if (userType.equals("0")||userType.equals("2")){
			((Button)findViewById(R.id.btn_bottom)).setText(getString(R.string.sugar_friend_my_publish_send_msg));
		}else {
			((Button)findViewById(R.id.btn_bottom)).setText(getString(R.string.sugar_friend_my_publish_doc_index));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The user id from UserPrefs gets "" appended so it can be compared as a string. When a
		// type-0 user views their own posts, the button is hidden and the header name, photo and
		// title are refilled from the local database on every resume.
		if ("0".equals(userType) && (UserPrefs.getInstance(activity).getUserId()+"").equals(userId)){
			findViewById(R.id.btn_bottom).setVisibility(View.GONE);
			adapter.getUserInfo().setUserImage(getDbHelper().getHeadPortrait());
			adapter.getUserInfo().setUserName(getDbHelper().getUserName());
			setTitleText(getDbHelper().getUserName());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onViewClicked(int viewId) {
		// Taps are ignored until publishData is set, because both branches read its name and
		// image.
		if (viewId == R.id.btn_bottom && publishData != null){
			if (userType.equals("0")||userType.equals("2")){
				// A user who has not joined the group chat gets a toast instead of the chat
				// screen.
				if (isJoin==1){
					Intent intent = new Intent(activity, HuanxinSimpleChatActivity.class);
					intent.putExtra("toChatUsername", huanXinCode);
					intent.putExtra("phone", phone);
					intent.putExtra("userName", publishData.getUserName());
					intent.putExtra("userImgUrl", publishData.getUserImage());
					intent.putExtra("userType", userType);
					intent.putExtra("userId", userId + "");
					intent.putExtra("isFromChar", 2);
					// The chat type is "5" for user type "0" and "4" for user type "2".
					if("0".equals(userType)){
						intent.putExtra("type", "5");
					}else{
						intent.putExtra("type", "4");
					}
					startActivityThrottled(intent);
				}else {
					ToastUtil.getInstance().showShort(getString(R.string.sugar_friend_my_publish_nojoin_chat_tip));
				}
			}else {
				// Every other user type opens the doctor clinic page, keyed by userId.
				Intent intent = new Intent(activity, DDoctorClinicActivity.class);
				intent.putExtra("docId", userId);
				intent.putExtra("DoctorsClinicName", publishData.getUserName());
				intent.putExtra("docName", publishData.getUserName());
				intent.putExtra("DoctorsClinicImgUrl", publishData.getUserImage());
				intent.putExtra("docImgUrl", publishData.getUserImage());
				intent.putExtra("intoFromChat", 1);
				intent.putExtra("phone", phone);
				intent.putExtra("huanXinCode", huanXinCode);
				startActivityThrottled(intent);
			}

		}

	}

	@Override
	public void onRefresh(ViewGroup viewGroup) {
		requestData(false);
	}

	@Override
	public void onLoadMore() {
		requestData( true);
	}

}
