/*
 * Turns a JSON array of temperature records into one TempResultBean built from the first element's
 * fields. It returns null for null input or an empty array.
 */
package com.torriren.sugar.logic;

import android.util.Log;

import com.torriren.sugar.bean.machine.TempResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：测温逻辑
 */
public class TempParse {
	public TempResultBean parseJSON(String paramString)
			throws JSONException, JsonMappingException, IOException {
		Log.e("", ""+paramString);
		if (paramString == null)
			return null;

		ObjectMapper mapper = new ObjectMapper();
		TempResultBean user = new TempResultBean();
		// Throws JSONException when the text is not a JSON array or the first element is not an
		// object.
		JSONArray jsonArray = new JSONArray(paramString);
		JSONObject json_result;
		List<TempResultBean> lis = new ArrayList<TempResultBean>();
		// only the first record is read
		int i = 0;
		if (i < jsonArray.length()) {
			json_result = new JSONObject(jsonArray.getString(i));
				// optDouble without a default yields NaN for a missing temperature, and the cast
				// keeps it as float NaN.
				user.setTemperature((float)json_result.optDouble("temperature"));
				user.setClientId(json_result.optInt("clientId"));
				user.setTestDateTime(json_result.optString("testDateTime"));
				user.setResult(json_result.optString("result"));
			// getString throws if uploadDateTime is missing, so the bean filled above is never
			// returned in that case.
			System.out.println(json_result.getString("uploadDateTime"));

			lis.add(user);

		}
		// An empty array skips the block, leaves lis empty, and so returns null.
		TempResultBean u = null;
		if (!lis.isEmpty())
			u = lis.get(0);
		return u;
	}
}
