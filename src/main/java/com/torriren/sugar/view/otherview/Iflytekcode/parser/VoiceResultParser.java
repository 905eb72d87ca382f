package com.torriren.sugar.view.otherview.Iflytekcode.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析：把一段结果 JSON 的 ws/cw/w 词拼成文字
 */
public class VoiceResultParser {

    /**
     * Joins the first candidate word of every "ws" entry, e.g.
     * {"sn":1,"ws":[{"cw":[{"w":"血糖"}]},{"cw":[{"w":"七点二"}]}]} gives "血糖七点二".
     * Text that is not such JSON gives what was read before the error.
     */
    public static String parseResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
