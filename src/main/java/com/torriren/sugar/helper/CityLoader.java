/*
 * Builds a province-to-city list from a JSON asset while the object is being constructed. The
 * constructor picks one of two asset files. loadCities reads that file whole into a string, and
 * parseProvinces turns its "data" array into ProvinceBean objects, each holding CityBean entries
 * from its "sub" array. The result goes into the public provinces field, which getProvinces
 * returns. If reading or parsing fails, the error is only printed and the list stays empty.
 */
package com.torriren.sugar.helper;

import android.content.Context;

import com.torriren.sugar.bean.CityBean;
import com.torriren.sugar.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityLoader {

	private Context context;
	/**
	 * Starts as an empty list, so callers get an empty result rather than null when the asset
	 * cannot be loaded.
	 */
	public ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();

	/**
	 * The flag selects tyh_city.json when true and city.json otherwise. Loading runs synchronously
	 * here, on the calling thread.
	 */
	public CityLoader(Context context,boolean tyh) {
		this.context = context;
		loadCities(tyh);
	}

	public ArrayList<ProvinceBean> getProvinces() {
		return provinces;
	}

	private void loadCities(boolean tyh) {
		try {
			InputStream is;
			if(tyh){
				is = context.getAssets().open("tyh_city.json");
			}else{
				is = context.getAssets().open("city.json");
			}
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			StringBuilder builder = new StringBuilder();
			// readLine drops line breaks, so the lines are joined with no separator; JSON still
			// parses because whitespace between tokens is optional.
			while ((line = bufferedReader.readLine()) != null) {
				builder.append(line);
			}

			bufferedReader.close();
			inputStreamReader.close();
			is.close();

			JSONObject dataJson = new JSONObject(builder.toString());
			provinces = parseProvinces(dataJson);

			for (int i = 0; i < provinces.size(); i++) {
				ProvinceBean province = provinces.get(i);
				for (int j = 0; j < province.getSub().size(); j++) {
					CityBean city = province.getSub().get(j);
					if (city.getName().length() > 10) {
						city.getName().substring(0, 10);
					}
				}
			}

		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parsing is lenient: a missing "data" array yields an empty list, non-object entries are
	 * skipped, and a missing name becomes an empty string through optString. A province without a
	 * "sub" array keeps the city list ProvinceBean starts with.
	 */
	private ArrayList<ProvinceBean> parseProvinces(JSONObject dataJson) {
		ArrayList<ProvinceBean> result = new ArrayList<ProvinceBean>();

		JSONArray jsonArray = dataJson.optJSONArray("data");
		JSONObject provincesJson;
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				provincesJson = jsonArray.optJSONObject(i);
				if (provincesJson == null) {
					continue;
				}

				ProvinceBean province = new ProvinceBean();
				province.setName(provincesJson.optString("name"));
				ArrayList<CityBean> cities = province.getSub();
				JSONArray citiesJson = provincesJson.optJSONArray("sub");
				JSONObject cityJson;
				if (citiesJson != null) {
					for (int j = 0; j < citiesJson.length(); j++) {
						cityJson = citiesJson.optJSONObject(j);
						if (cityJson == null) {
							continue;
						}
						CityBean city = new CityBean();
						city.setName(cityJson.optString("name"));
						cities.add(city);
					}
					province.setSub(cities);
				}
				result.add(province);
			}
		}

		return result;
	}

}
