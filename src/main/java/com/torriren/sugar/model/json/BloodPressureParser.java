/*
 * Parses JSON array text and returns its first element, mapped by Gson to a BloodPressureBean.
 * Null input or an empty array gives null, and later elements are ignored.
 */
package com.torriren.sugar.model.json;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodPressureBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血压json 解析类
 *
 */
public class BloodPressureParser {

    /**
     * 血压 json解析
     *
     * @param ascii
     * @return
     * @throws JSONException
     */
    public BloodPressureBean parseBloodPressure(String ascii) throws JSONException {
        Gson gson = new Gson();
        Log.e("", ascii + "");
        if (ascii == null) {
            return null;
        }
        BloodPressureBean npcition = new BloodPressureBean();
        JSONArray arr = new JSONArray(ascii);
        List<BloodPressureBean> msgList = new ArrayList<BloodPressureBean>();

        if (arr.length() > 0) {
            // This check rejects a first element that is not an object with JSONException. A Gson
            // mapping error is not caught here and reaches the caller as an unchecked exception.
            JSONObject jsonData = new JSONObject(arr.getString(0));
            BloodPressureBean data = gson.fromJson(arr.getString(0), BloodPressureBean.class);
            msgList.add(data);
        } else {
            return null;
        }
        return msgList.get(0);
    }

}
