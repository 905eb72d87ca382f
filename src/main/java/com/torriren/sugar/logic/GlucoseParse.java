/*
 * Maps the first element of a server JSON array of blood sugar readings onto a BloodSugar with
 * Jackson and returns it, logging the mapped object and its result. Null input or an empty array
 * gives null. Malformed JSON, a mapping error and a missing uploadDateTime key all reach the
 * caller as JSONException.
 */
package com.torriren.sugar.logic;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodSugar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlucoseParse {

	public BloodSugar parseJSON(String strResult) throws JSONException, JsonParseException {
		BloodSugar bpb = null;
		Log.e("", ""+strResult);
		if (strResult != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			// Entries also carry fields the bean lacks, such as uploadDateTime below.
			objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// This default instance is replaced by the mapped value before anything is returned,
			// so a caller never receives an unpopulated bean.
			BloodSugar  bps = new BloodSugar();
			JSONArray jsonObjs = new JSONArray(strResult);
			List<BloodSugar> lists = new ArrayList<BloodSugar>();
			// only the first entry is used
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject json_result = new JSONObject(jsonObjs.getString(i));
				// A mapping or IO failure is reported to the caller as a JSONException.
				try {
					bps = objectMapper.readValue(jsonObjs.getString(i), BloodSugar.class);
				} catch (JsonMappingException e) {
					throw new JSONException(e.toString());
				} catch (IOException e) {
					throw new JSONException(e.toString());
				}
				System.out.println(json_result.getString("uploadDateTime"));
				lists.add(bps);
				Log.e("blood", ""+lists.get(0));
				Log.e("blood", ""+lists.get(0).getResult());
				bpb = lists.get(0);
				// The break stops after the first entry, so later elements are never parsed or
				// checked.
				break;
			}
			
		}

		return bpb;
	}
	
	
}
