/*
 * Reads JSON array text and returns its first element, mapped by Gson to a BloodOxygen. Returns
 * null when the input is null or the array is empty, and ignores any later elements.
 */
package com.torriren.sugar.model.json;

import android.util.Log;

import com.torriren.sugar.bean.machine.BloodOxygen;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 血氧json解析类
 *
 */
public class BloodOxygenParser {

    /**
     * 血氧 json解析
     *
     * @param ascii
     * @return
     * @throws JSONException
     */
    public BloodOxygen parseBloodOxygen(String ascii) throws JSONException {
        Log.e("", ascii + "");
        Gson gson = new Gson();
        if (ascii == null) {
            return null;
        }
        BloodOxygen npcition = new BloodOxygen();
        JSONArray arr = new JSONArray(ascii);
        List<BloodOxygen> msgList = new ArrayList<BloodOxygen>();

        if (arr.length() > 0) {
            // Building a JSONObject first makes a first element that is not an object fail with
            // JSONException before Gson runs.
            JSONObject jsonData = new JSONObject(arr.getString(0));
            BloodOxygen data = npcition;
            try {
                // If Gson cannot map the element, the error is printed and the empty BloodOxygen
                // created above is returned instead.
                data = gson.fromJson(arr.getString(0), BloodOxygen.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msgList.add(data);
        } else {
            return null;
        }
        return msgList.get(0);
    }

}
