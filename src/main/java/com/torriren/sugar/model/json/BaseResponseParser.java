/*
 * Turns a server reply string into a BaseBean holding code, msg and data, using one lazily created
 * shared parser.
 */
package com.torriren.sugar.model.json;

import com.torriren.sugar.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**   基础返回json 解析类
 */
public class BaseResponseParser {
    /**
     * security
     */
    private BaseResponseParser() {
    }

    private static BaseResponseParser instance;

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static BaseResponseParser getInstance() {
        if (instance == null) {
            synchronized (BaseResponseParser.class) {
                if (instance == null) {
                    instance = new BaseResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * 返回json解析
     *
     * @return
     */
    public BaseBean parseBaseBean(String response) {
        // Missing keys fall back to code -1 and an empty msg and data. A reply that is not a JSON
        // object gives code -1, msg "json parse error" and the raw reply as data, so a malformed
        // reply yields a bean rather than an exception.
        BaseBean baseBean = new BaseBean();
        try {
            JSONObject jobject = new JSONObject(response);
            int code = jobject.optInt("code", -1);
            String msg = jobject.optString("msg", "");
            String data = jobject.optString("data", "");
            baseBean.setCode(code);
            baseBean.setMsg(msg);
            baseBean.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
            baseBean.setCode(-1);
            baseBean.setMsg("json parse error");
            baseBean.setData(response);
        }
        return baseBean;
    }
}
