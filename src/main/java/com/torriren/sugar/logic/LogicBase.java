package com.torriren.sugar.logic;

import com.torriren.sugar.bean.BaseBean;

import org.json.JSONObject;

/**
 * Reads the common part of an old-interface answer: {"code":..,"msg":"..","data":..}. The data
 * part is kept as its JSON text for the caller to parse.
 */
public class LogicBase {

    private static LogicBase instance;

    public static synchronized LogicBase getInstance() {
        if (instance == null) {
            instance = new LogicBase();
        }
        return instance;
    }

    /**
     * A body that is not a JSON object gives code -1.
     */
    public BaseBean parseData(String result) {
        BaseBean baseBean = new BaseBean();
        try {
            JSONObject json = new JSONObject(result);
            baseBean.setCode(json.optInt("code", -1));
            baseBean.setMsg(json.optString("msg"));
            baseBean.setData(json.isNull("data") ? null : json.optString("data"));
        } catch (Exception e) {
            baseBean.setCode(-1);
            baseBean.setMsg("服务器返回数据异常");
        }
        return baseBean;
    }
}
