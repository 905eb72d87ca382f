/*
 * Response handler for JSON bodies that carry code and msg fields. getBaseNetMessage reads these
 * fields, while getContent and getData are left to subclasses. Failures also show a short toast.
 * getDesc reads an optional desc field and toasts it when it is non-empty.
 */
package com.torriren.sugar.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torriren.sugar.framework.util.ToastUtil;

import org.json.JSONObject;

public abstract class MyResponse<T> extends MAsyncHttpResponseHandler<T> {
	protected Context context;
	protected boolean showErrorMsgFromServer = true;
	public MyResponse(Context context,
			RequestCallBack<T> callBack) {
		super(callBack);
		this.context = context;
	}
	
	public MyResponse(Context context,
			RequestCallBack<T> callBack, boolean showErrorMsgFromServer) {
		super(callBack);
		this.context = context;
		this.showErrorMsgFromServer = showErrorMsgFromServer;
	}
	
	@Override
	public NetMessage getBaseNetMessage(String content) {
		NetMessage message = new NetMessage();
		try {
			// Text that is not a JSON object, a missing code or msg key, or a code that is not a
			// number all land in the catch, so the message comes back with code -1 instead of
			// throwing.
			JSONObject json = new JSONObject(content);
			message.code = json.getInt("code");
			message.msg = json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			message.msg = "服务器返回数据异常";
			message.code = -1;
			Log.e("getBaseNetMessage", e.toString());
		}
		return message;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.getInstance(context).showShort( "网络服务连接失败");
	}
	
	public String getDesc(String dataStr) {
		String desc = null;
		try {
			JSONObject json = new JSONObject(dataStr);
			desc = json.optString("desc");
			if(!TextUtils.isEmpty(desc)){
				ToastUtil.getInstance(context).showShort( desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			desc = null;
		}
		return desc;
	}
}
