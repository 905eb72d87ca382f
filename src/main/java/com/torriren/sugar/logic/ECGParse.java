/*
 * Builds one Electrocardiogram from the first element of a server JSON array by copying each field
 * by hand and parsing its three timestamps. Null input or an empty array gives null. A timestamp
 * that fails to parse is caught as ParseException and printed, and also gives null, because the
 * result is assigned only after every field is set. A missing key throws JSONException to the
 * caller.
 */
package com.torriren.sugar.logic;

import android.util.Log;

import com.torriren.sugar.bean.machine.Electrocardiogram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECGParse {

	public Electrocardiogram parseJSON(String strResult)
			throws JSONException, JsonParseException {
		Electrocardiogram bpb = null;
		Log.e("", "" + strResult);
		if (strResult != null) {
			try {
				ObjectMapper objectMapper = new ObjectMapper();
				Electrocardiogram ecgb = new Electrocardiogram();
				
				JSONArray jsonObjs = new JSONArray(strResult);
				List<Electrocardiogram> lists = new ArrayList<Electrocardiogram>();
				// only the first entry is used
				for (int i = 0; i < jsonObjs.length(); i++) {
					if (i < 1) {
						JSONObject json_result = new JSONObject(jsonObjs.getString(i));
						// Timestamps must match yyyy-MM-dd HH:mm:ss and are read in the device's
						// default time zone; parse accepts extra text after a matching prefix.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						ecgb.setClientId(json_result.getInt("clientId"));
						ecgb.setDispose(json_result.getInt("dispose"));
						ecgb.setId(json_result.getInt("id"));
						ecgb.setResult(json_result.getString("result"));
						ecgb.setState(json_result.getInt("state"));
						// get throws JSONException when the key is absent, so suggestTime must be
						// present; a JSON null or an empty string leaves the field unset instead
						// of failing the parse.
						if(json_result.get("suggestTime")!=JSONObject.NULL&&!"".equals(json_result.getString("suggestTime"))){
							ecgb.setSuggestTime(dateFormat.parse(json_result.getString("suggestTime")));
						}
						ecgb.setSuggestion(json_result.getString("suggestion"));
						if(json_result.get("testDateTime")!=JSONObject.NULL&&!"".equals(json_result.getString("testDateTime"))){
							ecgb.setTestDateTime(dateFormat.parse(json_result.getString("testDateTime")));
						}
						
						ecgb.setUserId(json_result.getInt("userId"));
						if(json_result.get("uploadDateTime")!=JSONObject.NULL&&!"".equals(json_result.getString("uploadDateTime"))){
							ecgb.setUploadDateTime(dateFormat.parse(json_result.getString("uploadDateTime")));
						}
						
						ecgb.setAttachmentUrl(json_result.getString("attachmentUrl"));
						ecgb.setAverageHeartRate(json_result.getInt("averageHeartRate"));
						ecgb.setFilteringPattern(json_result.getString("filteringPattern"));
						ecgb.setMeasurementPattern(json_result.getString("measurementPattern"));
						ecgb.setResultStatus(json_result.getInt("resultStatus"));
						lists.add(ecgb);
						bpb = lists.get(0);
						// The break ends the loop after the first entry.
						break;
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return bpb;
	}

}
