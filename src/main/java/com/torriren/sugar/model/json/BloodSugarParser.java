/*
 * Parses JSON array text and returns its first element, mapped by Gson to a BloodSugar, logging
 * the raw input and the mapped result. Null input or an empty array gives null.
 */
package com.torriren.sugar.model.json;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodSugar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血糖json解析类
 *
 */
public class BloodSugarParser {

    /**
     * 血糖json解析
     *
     * @param ascii
     * @return
     * @throws JSONException
     */
    public BloodSugar parseBloodSugar(String ascii) throws JSONException {
        Log.e("", ascii + "");
        Gson gson = new Gson();
        // The raw input is logged before this check, so a null input is logged as the text null.
        if (ascii == null) {
            return null;
        }
        BloodSugar npcition = new BloodSugar();
        JSONArray arr = new JSONArray(ascii);
        List<BloodSugar> msgList = new ArrayList<BloodSugar>();

        if (arr.length() > 0) {
            // A first element that is not a JSON object fails here with JSONException. Together
            // with the wrapping below, both structural and mapping failures reach the caller as
            // JSONException.
            JSONObject jsonData = new JSONObject(arr.getString(0));
            // If Gson cannot map the object, a JSONException is thrown.
            BloodSugar data = npcition;
            try {
                data = gson.fromJson(arr.getString(0), BloodSugar.class);
            } catch (Exception e) {
                throw new JSONException(e.toString());
            }
            msgList.add(data);
            Log.e("blood", msgList.get(0) + "");
            Log.e("blood", msgList.get(0).getResult() + "");
        } else {
            return null;
        }
        return msgList.get(0);
    }

}
