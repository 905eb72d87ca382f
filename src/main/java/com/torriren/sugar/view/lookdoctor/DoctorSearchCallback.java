/*
 * Turns a search reply into the contents of DLookDoctorSearchListActivity's result adapter, which
 * keeps separate chat, doctor and community lists. On code 1 each chat result is stamped with the
 * time of the last message in its local conversation. The empty view or the list view is then
 * shown, depending on whether anything matched. The three lists and the current keyword are passed
 * to the adapter. Any other code leaves the adapter empty.
 */
package com.torriren.sugar.view.lookdoctor;

import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;
import com.torriren.sugar.bean.lookdoctor.DSearchChatBean;
import com.torriren.sugar.bean.lookdoctor.DSearchDataBean;
import com.torriren.sugar.bean.sugarfriend.CommunityBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.helper.ChatManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class DoctorSearchCallback implements ResponseCallback<DSearchDataBean> {

	final DLookDoctorSearchListActivity activity;

	DoctorSearchCallback(DLookDoctorSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestStart() {
		activity.showLoading();
	}

	@Override
	public void onResult(ResponseWrapper<DSearchDataBean> wrapper) {
		activity.hideLoading();
		// The old results are dropped before the code is checked, so hits from a previous search
		// never remain.
		activity.resultAdapter.getChatList().clear();
		activity.resultAdapter.getDoctorList().clear();
		activity.resultAdapter.getCommunityList().clear();

		if (wrapper.result.code == 1) {
			List<DSearchChatBean> allLocalChat = wrapper.data.getChat();
			for (DSearchChatBean bean : allLocalChat) {
				// Reset first so that a chat with no local conversation shows a blank time rather
				// than whatever the reply held.
				bean.setLastMsgTime("");
				String conversationId;
				// Both branches resolve to the HuanXin account.
				conversationId = TextUtils.isEmpty(bean.getDoctorPhone())
						? bean.getHuanXinCode() : bean.getHuanXinCode();
				EMConversation conversation = ChatManager.getInstance()
						.getConversation2(conversationId);
				String lastMsgTime = "";
				if (conversation != null) {
					EMMessage lastMessage = conversation.getLastMessage();
					if (lastMessage != null) {
						lastMsgTime = SugarUtils.formatMillis(
								"yyyy-MM-dd HH:mm:ss",
								lastMessage.getMsgTime());
					}
					bean.setLastMsgTime(lastMsgTime);
				}
			}
			List<DDoctorListBean> allLocalDoctor = wrapper.data
					.getDoctorList();
			List<CommunityBean> allLoaclSugarFriend = wrapper.data
					.getTyhList();

			// The empty layout appears only when all three lists are empty; a single match in any
			// list shows the list view instead.
			if (allLocalChat.size() == 0 && allLocalDoctor.size() == 0
					&& allLoaclSugarFriend.size() == 0) {
				activity.findViewById(R.id.layout_null)
						.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.listView).setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.layout_null).setVisibility(View.GONE);
				activity.findViewById(R.id.listView).setVisibility(View.VISIBLE);
			}

			activity.resultAdapter.getChatList().addAll(allLocalChat);
			activity.resultAdapter.getDoctorList().addAll(allLocalDoctor);
			activity.resultAdapter.getCommunityList().addAll(allLoaclSugarFriend);

			activity.resultAdapter.setKeyword( activity.keyword );
		}
		
		// Placed outside the success branch so that a failed search still redraws the emptied
		// lists.
		activity.resultAdapter.notifyDataSetChanged();
	}
}
