/*
 * Like NetHttpClient, but requests are sent without a context argument. The timeout stays at the
 * library default until setTimeOut is called, and a fresh PersistentCookieStore over the same
 * context is set before each request. Both methods log params when they are non-null and resolve
 * the URL through HttpClient2.
 */
package com.torriren.sugar.net;

import android.content.Context;

import com.torriren.sugar.framework.net.HttpClient2;
import com.torriren.sugar.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class NetHttpClientNoContext {
	private AsyncHttpClient asyncHttpClient;
	private Context context;

	public NetHttpClientNoContext (Context context){
		this.context = context;
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setCookieStore(new PersistentCookieStore(context));

	}

	/**
	 * Takes milliseconds, as AsyncHttpClient.setTimeout does.
	 */
	public void setTimeOut(int time){
		asyncHttpClient.setTimeout(time);
	}

	public void post(String url,RequestParams params,AsyncHttpResponseHandler handler){
		if(params!=null){
			LogUtil.d("post:params", params.toString());
		}

		asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
		asyncHttpClient.post(HttpClient2.resolveUrl(url), params, handler);
	}


	public void get(String url,RequestParams params,AsyncHttpResponseHandler handler){

		if(params!=null){
			LogUtil.d("get:params", params.toString());
		}

		asyncHttpClient.setCookieStore(new PersistentCookieStore(context));
		asyncHttpClient.get(HttpClient2.resolveUrl(url), params, handler);
	}
}
