/*
 * Reads the bundled city.json asset when constructed, parses it into provinces that each hold a
 * list of city names, and leaves the result in the public provinceList field. All of this runs
 * synchronously inside the constructor on the caller's thread. The whole asset is read into one
 * string before JSON parsing. On an IO or JSON error the stack trace is printed and provinceList
 * keeps its initial empty list.
 */
package com.torriren.sugar.utils;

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

public class CityUtil {


	private ArrayList<CityBean> cityList = new ArrayList<CityBean>();
	private Context context;
	public ArrayList<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
	
	public CityUtil(Context ctx) {
		context = ctx;
		initCities();
	}
	
	private void initCities() {
		try {
	        InputStream inputStream = context.getAssets().open("city.json");
	        
	        InputStreamReader inputReader = new InputStreamReader(inputStream);  
	        BufferedReader bufferReader = new BufferedReader(inputReader); 

	        StringBuilder stringBuilder = new StringBuilder();
	        
	        String line;
	        
	        // Lines are joined without separators; JSON allows line breaks between tokens, so
	        // dropping them there is harmless.
	        while((line = bufferReader.readLine()) != null) {  
	            stringBuilder.append(line);
	        }
	        bufferReader.close(); 
	        inputReader.close();
	        inputStream.close();
	        
	       JSONObject json = new JSONObject(stringBuilder.toString());
	       
	       provinceList = parseJsonToBean(json);
	       
	       // After parsing, each province name and its cities, each with its name length, are
	       // printed to standard output.
	       for(int x = 0; x < provinceList.size(); ++x) {
	    	   ProvinceBean pb = provinceList.get(x);
	    	   for(int y = 0; y < pb.getSub().size(); ++y) {
	    		   String str = pb.getSub().get(y).getName();
	    		   if(str.length() > 10) {
	    			  pb.getSub().get(y).getName().substring(0, 10);
	    		   }
	    	   }

	    	   System.out.println(pb.getName());
	    	   for(int y = 0; y < pb.getSub().size(); ++y) {
	    		   System.out.println("        " + pb.getSub().get(y).getName() + ":::" + pb.getSub().get(y).getName().length());
	    	   }
	       }
	       
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects {"data":[{"name":..., "sub":[{"name":...}]}]}; a missing "data" array gives an empty
	 * list, and non-object entries at either level are skipped. A missing name becomes "", since
	 * optString returns the empty string.
	 */
	private ArrayList<ProvinceBean> parseJsonToBean(JSONObject json) {
		ArrayList<ProvinceBean> pList = new ArrayList<ProvinceBean>();
		JSONArray array = json.optJSONArray("data");
		if(array != null) {
			for(int x=0; x<array.length(); ++x) {
				JSONObject object = array.optJSONObject(x);
				if(object != null) {
					ProvinceBean pb = new ProvinceBean();
					String pName = object.optString("name");
					pb.setName(pName);
					// Cities are appended straight into the list returned by getSub, then set
					// back, so a province with no "sub" array still keeps that list unchanged.
					ArrayList<CityBean> cityList = pb.getSub();
					JSONArray subArray = object.optJSONArray("sub");
					if(subArray != null) {
						for(int y=0; y<subArray.length(); ++y) {
							JSONObject subObject = subArray.optJSONObject(y);
							if(subObject != null) {
								CityBean cb = new CityBean();
								String name = subObject.optString("name");
								cb.setName(name);
								cityList.add(cb);
							}
						}
						pb.setSub(cityList);
					}
					pList.add(pb);
				}
			}
		}
		return pList;
	}
}
