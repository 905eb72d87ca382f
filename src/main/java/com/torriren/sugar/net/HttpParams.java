/*
 * Request parameters that also keep each put key and value, in insertion order, in the list
 * getParamsList returns; an identical pair put twice is listed once.
 */
package com.torriren.sugar.net;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

public class HttpParams extends RequestParams {
	private List<BasicNameValuePair> mData = new ArrayList<BasicNameValuePair>();
	

	@Override
	public void put(String key, String value) {
		super.put(key, value);
		BasicNameValuePair p = new BasicNameValuePair(key, value);
		if(!mData.contains(p)){
			mData.add(p);
		}
	}
	
	@Override
	public List<BasicNameValuePair> getParamsList(){
		return mData;
	}

}
