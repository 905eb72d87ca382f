/*
 * Flattens a purchase-history JSON object into one list of BuyRecordBean, service purchases first
 * and then device purchases. Each kind has the field it lacks set to an empty string. On
 * JSONException the records gathered so far are returned, possibly none.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.deviceandservice.BuyRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function:购买记录LOGIC
 */
public class LogicDeviceAndService {
	public static List<BuyRecordBean> parseBuyRecord(String data){
		List<BuyRecordBean>records = new ArrayList<BuyRecordBean>();
		try{
			JSONObject datas = new JSONObject(data);
			// optString yields an empty string for a missing key, and that fails as a JSONArray,
			// so without both keys no records are returned.
			JSONArray array = new JSONArray(datas.optString("service"));
			JSONArray array_machine = new JSONArray(datas.optString("shebei"));
			for(int i = 0; i < array.length(); i++){
				JSONObject obj = array.getJSONObject(i);
				BuyRecordBean r = new BuyRecordBean();
				r.setAddress("");
				r.setName(obj.optString("name"));
				r.setBuyDate(obj.optString("payTime"));
				// optInt gives 0 for a missing or non-numeric price.
				r.setPrice(obj.optInt("price"));
				r.setServiceDate(obj.optString("serviceTime"));
				records.add(r);
			}
			for(int i = 0; i < array_machine.length(); i++){
				JSONObject obj = array_machine.getJSONObject(i);
				BuyRecordBean r = new BuyRecordBean();
				r.setAddress(obj.optString("address"));
				r.setName(obj.optString("name"));
				r.setBuyDate(obj.optString("payTime"));
				r.setPrice(obj.optInt("price"));
				r.setServiceDate("");
				records.add(r);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return records;
	}
}
