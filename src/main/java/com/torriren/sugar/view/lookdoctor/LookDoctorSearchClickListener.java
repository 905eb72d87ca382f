/*
 * Turns taps on search results into navigation or membership calls for
 * DLookDoctorSearchListActivity. A chat result opens one of two chat screens, chosen by the chat
 * type. A doctor result opens the doctor clinic screen, and a community result opens the community
 * detail screen. The join toggle calls the join or quit API and hands the reply to
 * JoinCommunityCallback or LeaveCommunityCallback, which then update the same bean.
 */
package com.torriren.sugar.view.lookdoctor;

import android.content.Intent;

import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.bean.lookdoctor.DSearchChatBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.huanxin.HuanxinChatActivity;
import com.torriren.sugar.view.huanxin.HuanxinSimpleChatActivity;
import com.torriren.sugar.view.sugarfriend.SugarFriendCommunityDetailActivity;

class LookDoctorSearchClickListener implements DLookDoctorSearchListActivity.SearchResultListener {

	final DLookDoctorSearchListActivity activity;

	LookDoctorSearchClickListener(DLookDoctorSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSelected(DSearchChatBean bean) {
		Intent intent;
		// Types 3, 4 and 5 open the simple chat screen and type 2 opens the full consultation
		// chat; any other type matches no case and opens nothing.
		switch (bean.getType()) {
			// Type 5 is the only case built from the client's fields: both its chat username and
			// its phone come from getClientPhone, and userType is 0 rather than 2.
			case 5:
				intent = new Intent(activity.activity,
						HuanxinSimpleChatActivity.class);
				intent.putExtra("toChatUsername",
						bean.getClientPhone());
				intent.putExtra("phone",
						bean.getClientPhone());
				intent.putExtra("userName",
						bean.getClientName());
				intent.putExtra("userImgUrl",
						bean.getClientImage());
				intent.putExtra("userId",
						bean.getClientId() + "");
				intent.putExtra("userType",
						"0");
				intent.putExtra("isFromChar", 1);
				intent.putExtra("type","5");
				activity.startActivityThrottled(intent);
				break;
			// Types 4 and 3 fill the same doctor extras and differ only in the type extra, where
			// type 3 sends 5.
			case 4:
				intent = new Intent(activity.activity,
						HuanxinSimpleChatActivity.class);
				intent.putExtra("toChatUsername",
						bean.getHuanXinCode());
				intent.putExtra("phone",
						bean.getDoctorPhone());
				intent.putExtra("userName",
						bean.getDoctorName());
				intent.putExtra("userImgUrl",
						bean.getDoctorHeadImage());
				intent.putExtra("userId",
						bean.getDoctorId() + "");
				intent.putExtra("userType",
						"2");
				intent.putExtra("isFromChar", 1);
				intent.putExtra("type","4");
				activity.startActivityThrottled(intent);
				break;
			case 3:
				intent = new Intent(activity.activity,
						HuanxinSimpleChatActivity.class);
				intent.putExtra("toChatUsername",
						bean.getHuanXinCode());
				intent.putExtra("phone",
						bean.getDoctorPhone());
				intent.putExtra("userName",
						bean.getDoctorName());
				intent.putExtra("userImgUrl",
						bean.getDoctorHeadImage());
				intent.putExtra("userId",
						bean.getDoctorId() + "");
				intent.putExtra("userType",
						"2");
				intent.putExtra("isFromChar", 1);
				intent.putExtra("type","5");
				activity.startActivityThrottled(intent);
				break;
			// Type 2 passes the consultation's state to HuanxinChatActivity: the picture id as
			// requestId, the purchase time, the units, whether it is over and its evaluation. The
			// question fields are left empty, and fromBuy and flag are set to 1.
			case 2:
				intent = new Intent(activity.activity,
						HuanxinChatActivity.class);
				intent.putExtra("docName",
						bean.getDoctorName());
				intent.putExtra("docImgUrl",
						bean.getDoctorHeadImage());
				intent.putExtra("docId",
						bean.getDoctorId() + "");
				intent.putExtra("toChatUsername",
						bean.getHuanXinCode());
				intent.putExtra("phone",
						bean.getDoctorPhone());
				intent.putExtra("questionDescription",
						"");
				intent.putExtra("question", "");
				intent.putExtra("quesFlag", 3);
				intent.putExtra("requestId",
						bean.getPictureId());
				intent.putExtra("fromBuy", 1);
				intent.putExtra("phoneFlag",
						bean.getPhoneFlag());
				intent.putExtra("buyTime",
						bean.getBuyTime());
				intent.putExtra("units", bean.getUnits());
				intent.putExtra("isover",
						bean.getIsover()
				);
				intent.putExtra("eval", bean.getEval());
				intent.putExtra("flag", 1);
				intent.putExtra("type","2");
				activity.startActivityThrottled(intent);
				break;
		}
		
	}

	@Override
	public void onDoctorSelected(DDoctorListBean bean) {
		Intent intent = new Intent(
				activity.activity,
				DDoctorClinicActivity.class);
		intent.putExtra("docId",
				bean.getId());
		intent.putExtra("DoctorsClinicName",
				bean.getName());
		intent.putExtra("docName",
				bean.getName());
		intent.putExtra("DoctorsClinicImgUrl",
				bean.getPersonImage());
		intent.putExtra("docImgUrl",
				bean.getPersonImage());
		intent.putExtra("huanXinCode",
				bean.getHuanXinCode());
		intent.putExtra("phone",
				bean.getPhone());
		activity.startActivity(intent);
	}

	@Override
	public void onCommunitySelected(CommunityBean bean) {
		Intent intent = new Intent(
				activity.activity,
				SugarFriendCommunityDetailActivity.class);
		intent.putExtra("id", bean.getTyhId());
		activity.startActivity(intent);
	}

	@Override
	public void onCommunityToggled(CommunityBean bean, boolean isJoined) {
		// A true isJoined sends joinTopic and a false one sends quitTopic; the bean's isJoin
		// changes only later, in the callback, after a code-1 reply.
		if (isJoined) {
			ApiClient.getInstance().joinTopic(
					activity.activity, bean.getTyhId(),
					new JoinCommunityCallback(this, bean));
		} else {
			ApiClient.getInstance().quitTopic(
					activity.activity, bean.getTyhId(),
					new LeaveCommunityCallback(this, bean));
		}
	}
}
