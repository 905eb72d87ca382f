/*
 * Wraps the EMClient chat SDK behind one shared manager. init2 builds it, which sets up
 * ChatHelper, starts the SDK with the given options and registers a conversation listener;
 * getInstance then returns it. login2 reads the credentials stored by setCredentials, so they must
 * be set first. Listeners and the login and logout callbacks are wrapped in package classes that
 * log, import or load data around passing each event on to the caller's object.
 */
package com.torriren.sugar.helper;

import android.content.Context;
import android.text.TextUtils;

import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.view.huanxin.ChatHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
	public ChatHelper chatHelper = new ChatHelper();
	private Context context;
	/**
	 * Only init2 sets this; calling the public constructor directly leaves it null, so getInstance
	 * would still throw.
	 */
	public static ChatManager instance;

	public ChatManager(Context context,
					   EMOptions options) {
		this.context = context;
		chatHelper.init(context);
		EMClient.getInstance().init(context, options);

		EMClient.getInstance().chatManager().addConversationListener(new ConversationListenerWrapper(this));
	}

	/**
	 * Throws NullPointerException rather than building a manager, because it has no context or
	 * options to build one with.
	 */
	public static ChatManager getInstance() {
		if (instance == null) {
			throw new NullPointerException("环信初始化了吗");
		}
		return instance;
	}

	/**
	 * Later calls ignore their arguments and return the first manager created.
	 */
	public static ChatManager init2(Context context,
									EMOptions options) {
		if (instance == null) {
			instance = new ChatManager(context, options);
		}
		return instance;
	}

	/**
	 * Loads every stored conversation first, then fetches this id as a one-to-one chat; the true
	 * argument lets the SDK create the conversation when none exists.
	 */
	public EMConversation getConversation2(String customerNumber) {
		EMClient.getInstance().chatManager().loadAllConversations();
		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation(customerNumber, EMConversation.EMConversationType.Chat, true);
		return conversation;
	}

	String username;
	String password;

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * ChatHelper takes a list, so the single message is wrapped in a one-element list.
	 */
	public void saveMessage(EMMessage message) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		messages.add(message);
		chatHelper.saveMessages(messages);
	}

	public void addMessageListener2(EMMessageListener listener) {
		EMClient.getInstance().chatManager().addMessageListener(new MessageListenerWrapper(this, listener));
	}

	public void addConnectionListener2(EMConnectionListener listener) {
		EMClient.getInstance().addConnectionListener(new ConnectionListenerWrapper(this, listener));
	}

	public void addChatListener(ChatHelper.ChatListener listener) {
		chatHelper.addChatListener(listener);
	}

	/**
	 * Both fields must be non-empty; otherwise only an error is logged and the callback is never
	 * called.
	 */
	public void login2(EMCallBack callback) {
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			EMClient.getInstance().login(username, password,
					new LoginCallbackWrapper(this, callback));
		} else {
			Logger.error("登录失败", "用户名或密码为空");
		}
	}

	public void logout2(final EMCallBack callback) {

		EMClient.getInstance().logout(false, new LogoutCallbackWrapper(this, callback));

	}
}
