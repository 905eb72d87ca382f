/*
 * Makes HTTP calls through the Apache HttpClient and returns each response body as one string: a
 * GET with timeouts, a form POST of several measurements, and a form POST of one ECG file. Every
 * URL goes through HttpClient2.resolveUrl, and the two POSTs first get Urls.getPublicUrl(mContext)
 * appended. Bodies are read line by line and joined without newlines. The fields httpGet,
 * httpClient, response and responseEntity are instance state that each call overwrites, so
 * parallel calls on one instance would overwrite each other's values.
 */
package com.torriren.sugar.utils;

import com.torriren.sugar.framework.net.HttpClient2;

import android.content.Context;
import android.util.Log;

import com.torriren.sugar.bean.machine.MachineUploadBean;
import com.torriren.sugar.common.Urls;
import com.torriren.sugar.ui.alipay.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class CommUtil {
	private Context mContext;
	public CommUtil(Context ctx) {
		mContext = ctx;
	}
	HttpGet httpGet;
	HttpClient httpClient;

	HttpResponse response;
	HttpEntity responseEntity;
	private final static int REQUEST_TIMEOUT = 60 * 1000;// 设置请求超时60秒钟
	private final static int SO_TIMEOUT = 60 * 1000; // 设置等待数据超时60秒钟
	/**
	 * Result contract: the body on status 200, null on any other status, and "time_out" on
	 * protocol errors, IO errors and timeouts. Callers must check for "time_out" before treating
	 * the result as data.
	 */
	public String getUrlResult(String urlStr) {
		Log.e("GetUrlResult", "GetUrlResult");
		String result = "time_out";
		try {
			httpGet = new HttpGet(HttpClient2.resolveUrl(urlStr));
			// A new client is built for each call, with a 60000 ms limit on connecting and on
			// waiting for data.
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
			httpClient = new DefaultHttpClient(httpParameters);
			response = httpClient.execute(httpGet);
			Log.e("",response.getStatusLine().getStatusCode()+".....");
			if (response.getStatusLine().getStatusCode() == 200) {
				responseEntity = response.getEntity();
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseEntity.getContent()));
				String s = reader.readLine();
				while (s != null) {
					builder.append(s);
					s = reader.readLine();
				}
				result = builder.toString();
			} else {
				result = null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "time_out";
		} catch (ConnectTimeoutException e) {
			// timeouts keep the "time_out" result
		} catch (SocketTimeoutException e) {
		} catch (IOException e) {
			e.printStackTrace();
			result = "time_out";
		}
		return result;

	}
	/**
	 * Always sends phone, password and cid, then, for each flag that is set, a field holding a
	 * one-element JSON array string for that measurement, with the shared test time. Any exception
	 * makes the result null.
	 */
	public String getUrlResultMachine(MachineUploadBean infos) {
		Log.e("urlurlurl--", "------------------1");
		String result = null;
		try {


			// No timeout parameters are set on this client, unlike getUrlResult.
			HttpClient httpclient = new DefaultHttpClient();
			List<BasicNameValuePair> params_list = new ArrayList<BasicNameValuePair>();
			params_list
					.add(new BasicNameValuePair("clientInfo.mobile", infos.getPhone()));
			params_list
					.add(new BasicNameValuePair("clientInfo.password", infos.getPwd()));
			params_list.add(new BasicNameValuePair("cid", infos.getCid() + ""));
			
		if (infos.isPressure_flag()) {
			// Example: dbp 80, getSdp 120, time T gives
			// bp=[{"dbp":80,"sbp":120,"testDateTime":"T"}]. Numbers go in unquoted and nothing is
			// escaped, so the getters must return text that is valid JSON at that position.
			params_list.add(new BasicNameValuePair("bp", "["
					+ "{\"dbp\":" + infos.getDbp() +",\"sbp\":" + infos.getSdp()
					+ ",\"testDateTime\":\"" + infos.getTestDateTime() + "\"}"
					+ "]"));
		}
		
		if (infos.isOximeter_flag()) {
			
		
			params_list.add(new BasicNameValuePair("bo", "["
					+ "{\"bloodOxygen\":"
					+ infos.getBloodOxygen() + ",\"heartbeat\":"
					+ infos.getHeartbeat() + ",\"testDateTime\":\""
					+ infos.getTestDateTime() + "\"}" + "]"));
		
		}
		if (infos.isSugar_flag()) {
			params_list.add(new BasicNameValuePair("bs", "["
					+ "{\"bloodSugarValue\":"
					+ infos.getBloodSugarValue() + ",\"bloodSugarType\":"
					+ infos.getBloodSugarType() + ",\"testDateTime\":\""
					+ infos.getTestDateTime() + "\"}" + "]"));
		}
		if (infos.isTemp_flag()) {
			params_list.add(new BasicNameValuePair("tp", "["
					+ "{\"temperature\":"
					+ infos.getTemp() + ",\"testDateTime\":\""
					+ infos.getTestDateTime() + "\"}" + "]"));
		}
			
			System.out.println(infos.isEcg_flag()+"   ---");
			if (infos.isEcg_flag()) {
				// The ECG bytes are Base64-encoded into a form field, with ".scp" appended to the
				// file name and the device type fixed as PC80A.
				params_list.add(new BasicNameValuePair("uploadED.myfile", Base64.encode(infos.getEcg_data())));
				params_list.add(new BasicNameValuePair("uploadED.upLoadDate",infos.getTestDateTime()));
				params_list.add(new BasicNameValuePair("uploadED.upfileFileName", infos.getFilename()+".scp"));
				params_list.add(new BasicNameValuePair("uploadED.type","PC80A"));
			}

			// The form body is URL-encoded as UTF-8, so the Base64 text and the JSON strings are
			// percent-escaped where needed.
			HttpEntity entity = new UrlEncodedFormEntity(params_list, "utf-8");
			String url = "http://facade.health.example/uploadMonitoringData_uploadAllMessage.do" + Urls.getPublicUrl(mContext);
			HttpPost httpost = new HttpPost(HttpClient2.resolveUrl(url));
			httpost.setHeader("enctype", "multipart/form-data");
			httpost.setEntity(entity);
			HttpResponse response = httpclient.execute(httpost);
			if (response.getStatusLine().getStatusCode() == 200) {
				responseEntity = response.getEntity();
			}
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(responseEntity.getContent()));
			String s = reader.readLine();
			while (s != null) {
				builder.append(s);
				s = reader.readLine();
			}
			result = builder.toString();

		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends only the ECG fields, with the phone under "mobile" rather than "clientInfo.mobile" and
	 * no password. Exceptions propagate to the caller instead of turning into null.
	 */
	public String getUrlEcg(MachineUploadBean infos) throws Exception {
		Log.e("urlurlurl--", "------------------1");

			HttpClient httpclient = new DefaultHttpClient();
			List<BasicNameValuePair> params_list = new ArrayList<BasicNameValuePair>();
			params_list.add(new BasicNameValuePair("uploadED.myfile", Base64.encode(infos.getEcg_data())));
			params_list.add(new BasicNameValuePair("mobile",infos.getPhone()));
			params_list.add(new BasicNameValuePair("uploadED.upfileFileName",infos.getFilename()+".scp"));
			params_list.add(new BasicNameValuePair("uploadED.upLoadDate",infos.getTestDateTime()));
			params_list.add(new BasicNameValuePair("cid",infos.getCid()+""));
			params_list.add(new BasicNameValuePair("uploadED.type","PC80A"));
			HttpEntity entity = new UrlEncodedFormEntity(params_list, "utf-8");
			HttpPost httpost = new HttpPost(HttpClient2.resolveUrl("http://facade.health.example/uploadMonitoringData_uploadElectrocardiogram.do" + Urls.getPublicUrl(mContext)));
			httpost.setHeader("enctype", "multipart/form-data");
			httpost.setEntity(entity);
			HttpResponse response = httpclient.execute(httpost);
			if (response.getStatusLine().getStatusCode() == 200) {
				responseEntity = response.getEntity();
			}
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(responseEntity.getContent()));
			String s = reader.readLine();
			while (s != null) {
				builder.append(s);
				s = reader.readLine();
			}
			return builder.toString();
	}
}
