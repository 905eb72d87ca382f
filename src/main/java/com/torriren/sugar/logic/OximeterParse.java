/*
 * Turns a JSON array of oximeter records into one BloodOxygen by mapping the first element with
 * Jackson. It returns null for null input or an empty array.
 */
package com.torriren.sugar.logic;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodOxygen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OximeterParse {
	public BloodOxygen parseJSON(String paramString)
			throws JSONException, JsonParseException {
		// The input is logged before the null check, so a null argument logs "null".
		Log.e("", "" + paramString);
		if (paramString == null)
			return null;

		ObjectMapper mapper = new ObjectMapper();
		BloodOxygen user = new BloodOxygen();
		// Throws JSONException when the text is not a JSON array.
		JSONArray jsonArray = new JSONArray(paramString);
		JSONObject json_result;
		List<BloodOxygen> lis = new ArrayList<BloodOxygen>();
		// only the first record is read
		int i = 0;
		if (i < jsonArray.length()) {
			json_result = new JSONObject(jsonArray.getString(i));
			try {
				// Mapping errors are only printed, which leaves the empty BloodOxygen created
				// above to be returned.
				user = mapper.readValue(jsonArray.getString(i),
						BloodOxygen.class);
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// getString throws if the record lacks uploadDateTime, so such a record fails the
			// whole call even after mapping succeeded.
			System.out.println(json_result.getString("uploadDateTime"));

			lis.add(user);

		}
		BloodOxygen u = null;
		if (!lis.isEmpty())
			u = lis.get(0);
		return u;
	}
}
