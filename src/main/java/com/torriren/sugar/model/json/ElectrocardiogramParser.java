/*
 * Builds an Electrocardiogram from the first object of JSON array text by copying each field by
 * hand. The three timestamp fields are parsed with the "yyyy-MM-dd HH:mm:ss" pattern. Null input
 * or an empty array gives null, and later elements are ignored.
 */
package com.torriren.sugar.model.json;

import android.util.Log;

import com.torriren.sugar.bean.machine.Electrocardiogram;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心电图json 解析类
 *
 */
public class ElectrocardiogramParser {

    /**
     * 心电图 json解析
     *
     * @param ascii
     * @return
     * @throws JSONException
     */
    public Electrocardiogram parseElectrocardiogram(String ascii) throws JSONException {
        Log.e("", ascii + "");
        if (ascii == null) {
            return null;
        }
        // A timestamp that does not match the pattern is caught below and makes the whole result
        // null. JSON errors are not caught and propagate as JSONException.
        try {
            Electrocardiogram ecil = new Electrocardiogram();
            JSONArray arr = new JSONArray(ascii);
            List<Electrocardiogram> msgList = new ArrayList<Electrocardiogram>();

            if (arr.length() > 0) {
                JSONObject jsonData = new JSONObject(arr.getString(0));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // getInt and getString require each key. A missing field, or an integer field
                // holding non-numeric text, throws JSONException and aborts the whole parse.
                ecil.setClientId(jsonData.getInt("clientId"));
                ecil.setDispose(jsonData.getInt("dispose"));
                ecil.setId(jsonData.getInt("id"));
                ecil.setResult(jsonData.getString("result"));
                ecil.setState(jsonData.getInt("state"));
                // An empty or null time string leaves that date unset instead of failing the parse.
                if (!"".equals(jsonData.getString("suggestTime")) && !jsonData.isNull("suggestTime")) {
                    ecil.setSuggestTime(sdf.parse(jsonData.getString("suggestTime")));
                }
                ecil.setSuggestion(jsonData.getString("suggestion"));
                // testDateTime and uploadDateTime follow the same empty-or-null rule as
                // suggestTime.
                if (!"".equals(jsonData.getString("testDateTime")) && !jsonData.isNull("testDateTime")) {
                    ecil.setTestDateTime(sdf.parse(jsonData.getString("testDateTime")));
                }
                ecil.setUserId(jsonData.getInt("userId"));
                if (!"".equals(jsonData.getString("uploadDateTime")) && !jsonData.isNull("uploadDateTime")) {
                    ecil.setUploadDateTime(sdf.parse(jsonData.getString("uploadDateTime")));
                }
                // The remaining fields are again required keys, so a reply lacking any one of them
                // fails as a whole.
                ecil.setAttachmentUrl(jsonData.getString("attachmentUrl"));
                ecil.setAverageHeartRate(jsonData.getInt("averageHeartRate"));
                ecil.setFilteringPattern(jsonData.getString("filteringPattern"));
                ecil.setMeasurementPattern(jsonData.getString("measurementPattern"));
                ecil.setResultStatus(jsonData.getInt("resultStatus"));
                msgList.add(ecil);
            } else {
                return null;
            }
            return msgList.get(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
