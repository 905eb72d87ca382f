/*
 * Parses an update-check reply into a SetCheckUpdate; string keys default to "" when missing.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.mycenter.SetCheckUpdate;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicSet {

    public static SetCheckUpdate parseCheckUpdate(String json) throws JSONException{
        JSONObject obj = new JSONObject(json);
        SetCheckUpdate bean = new SetCheckUpdate();
        bean.setVersionCode(obj.optString("versionCode"));
        bean.setUrl(obj.optString("url"));
        bean.setContent(obj.optString("content"));
        bean.setImgName(obj.optString("img"));
        bean.setImgUrl(obj.optString("imgUrl"));
        // getInt, unlike the opt calls, throws when isUpdate is missing or not a number, so such a
        // reply fails as a whole.
        bean.setIsUpdate(obj.getInt("isUpdate"));
        return bean;
    }
}
