/*
 * Parses a feedback response: one JSON object holding the user's details and a list of feedback
 * entries. It declares JSONException instead of catching it, so a caller gets an exception rather
 * than a partly filled bean.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.mycenter.FeedBackContentListBean;
import com.torriren.sugar.bean.mycenter.FeedBackListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicFeedBack {

	/**
	 * 意见反馈list 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static FeedBackListBean parseAskDoctorList(String json) throws JSONException {
		FeedBackListBean bean = new FeedBackListBean();
		JSONObject obj = new JSONObject(json);

		bean.setCid(obj.optInt("cid"));
		bean.setCname(obj.optString("cname"));
		bean.setMobile(obj.optString("mobile"));
		bean.setHeadPortrait(obj.optString("headPortrait"));
		bean.setUid(obj.optInt("uid"));

		// getJSONArray throws when list is missing or not an array. The header fields read above
		// are then lost with the bean and the caller sees the exception.
		JSONArray array = obj.getJSONArray("list");
		int len = array.length();
		List<FeedBackContentListBean> list = new ArrayList<FeedBackContentListBean>();
		for (int i = 0; i < len; i++) {
			FeedBackContentListBean conBean = new FeedBackContentListBean();
			JSONObject con = array.getJSONObject(i);
			conBean.setType(con.optInt("type"));
			conBean.setSuggestion(con.optString("suggestion"));
			// Every parsed entry gets flag true; no flag key is read from the JSON.
			conBean.setFlag(true);
			conBean.setCreateTime(con.optString("createTime"));
			list.add(conBean);
		}

		bean.setList(list);
		return bean;
	}

}
