/*
 * Turns a server JSON array of blood pressure readings into one BloodPressureBean, mapped by
 * Jackson from the first element. Null input or an empty array yields null.
 */
package com.torriren.sugar.logic;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodPressureBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodParse {

	public BloodPressureBean parseJSON(String strResult) throws JSONException, JsonMappingException, IOException {
		BloodPressureBean bpb = null;
		Log.e("", ""+strResult);
		if (strResult != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			// A payload that is not a JSON array throws JSONException to the caller, and Jackson
			// failures propagate as JsonMappingException or IOException.
			JSONArray jsonObjs = new JSONArray(strResult);
			List<BloodPressureBean> lists = new ArrayList<BloodPressureBean>();
			// only the first entry is used
			for (int i = 0; i < jsonObjs.length(); i++) {
				if(i<1){
				JSONObject json_result = new JSONObject(jsonObjs.getString(i));
				bpb = objectMapper.readValue(jsonObjs.getString(i),
						BloodPressureBean.class);
				// getString throws JSONException when the first entry lacks uploadDateTime, so
				// that key is required even though the bean is already mapped.
				System.out.println(json_result.getString("uploadDateTime"));
				lists.add(bpb);
				bpb = lists.get(0);
			}
			}
			return bpb;
		}
		
		return null;
	}

}
