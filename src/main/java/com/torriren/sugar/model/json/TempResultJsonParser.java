/*
 * Reads a temperature result, a JSON array whose first element holds the reading, into a
 * TempResultBean. Null input or an empty array returns null, while malformed JSON throws
 * JSONException to the caller.
 */
package com.torriren.sugar.model.json;

import android.util.Log;

import com.torriren.sugar.bean.machine.TempResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempResultJsonParser {

	public TempResultBean parseTempResult(String json) throws JSONException {
		Log.e("", ""+json);
		if(json==null)
			return null;
		TempResultBean tempResultBean=new TempResultBean();
		JSONArray array = new JSONArray(json);
		List<TempResultBean> list = new ArrayList<TempResultBean>();
		if(array.length()>0){
			// getString yields the element's JSON text, which is parsed again; later elements are
			// ignored.
			JSONObject jsonObject = new JSONObject(array.getString(0));		
				// optDouble gives NaN when temperature is missing.
				tempResultBean.setTemperature((float)jsonObject.optDouble("temperature"));
				tempResultBean.setClientId(jsonObject.optInt("clientId"));
				tempResultBean.setTestDateTime(jsonObject.optString("testDateTime"));
				tempResultBean.setResult(jsonObject.optString("result"));
				
				list.add(tempResultBean);
		}else{
			return null;
		}		
		return list.get(0);
	}

}
