/*
 * Adapts the HTTP library's callbacks to a RequestCallBack. onStart records the start time and
 * calls start. The byte-based overrides turn bodies into strings and hand them to the String
 * versions, which build a NetResponse and pass it to finish. Subclasses supply the parsing through
 * getBaseNetMessage and getContent, which getResponse calls on success. On failure the response is
 * built here with code -1 and no content.
 */
package com.torriren.sugar.net;

import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class MAsyncHttpResponseHandler<T> extends AsyncHttpResponseHandler {
	private RequestCallBack<T> callBack;
	/**
	 * Set in onStart and read in onSuccess to log the request time in milliseconds.
	 */
	private long startTime;

	public MAsyncHttpResponseHandler(RequestCallBack<T> callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public void onStart(){
		startTime = System.currentTimeMillis();
		if(callBack != null){
			callBack.start();
		}
	}
	
	/**
	 * async-http 1.4.9 reports progress, success and failure through these; they go on to the
	 * 1.4.4-style methods below that this class was written for.
	 */
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		onProgress((int) bytesWritten, (int) totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body reaches onSuccess as an empty string, but reaches onFailure as null.
		onSuccess(responseBody == null ? "" : new String(responseBody));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(error, responseBody == null ? null : new String(responseBody));
	}

	public void onProgress(int bytesWritten, int totalSize){
    	// Progress reaches only callbacks that implement RequestCallBakProgress; a plain
    	// RequestCallBack gets none.
    	if(callBack != null && callBack instanceof RequestCallBakProgress){
    		((RequestCallBakProgress)callBack).onProgress(bytesWritten, totalSize);
    	}
	}

	public void onFailure(Throwable error, String content) {
		LogUtil.d("onFailure():", "error:" + error + "\ncontent:" + content);
		if (callBack != null) {
			NetResponse<T> result = new NetResponse<T>();
			NetMessage netMessage = new NetMessage();
			result.netMsg = netMessage;
			netMessage.code = -1;
			netMessage.msg = "网络连接失败";
			callBack.finish(result);
		}
	}

	public void onSuccess(String content) {
		LogUtil.d("onSuccess():", "content:" + content);
		LogUtil.d("onSuccess():", "网络请求耗时：" + (System.currentTimeMillis() - startTime));
		if (callBack != null) {
			long DecodeStartTime = System.currentTimeMillis();
			NetResponse<T> result = getResponse(content);
			LogUtil.d("onSuccess():", "数据解析耗时：" + (System.currentTimeMillis() - DecodeStartTime));
			callBack.finish(result);
		}
	}

	public NetResponse<T> getResponse(String content) {
		NetResponse<T> result = new NetResponse<T>();
		// getBaseNetMessage and getContent each receive the whole raw body string.
		result.netMsg = getBaseNetMessage(content);
		result.content = getContent(content);
		return result;
	}

	public abstract T getContent(String content);

	public abstract NetMessage getBaseNetMessage(String content);
	
	public abstract String getData(String content);

}
