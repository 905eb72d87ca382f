/*
 * Turns JSON arrays from the server into lists of information-article beans and notice beans, one
 * bean per array element in array order. parseInformation throws on bad input, while parseNotices
 * prints the error and returns the notices read up to that point.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.information.InformationClassBean;
import com.torriren.sugar.bean.information.InformationNoticeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicHealthInformation {

    public static ArrayList<InformationClassBean> parseInformation(String data)throws JSONException{
        ArrayList<InformationClassBean> list=new ArrayList<InformationClassBean>();
        JSONArray jsonArray=new JSONArray(data);
        int length=jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            InformationClassBean informationDietBean = new InformationClassBean();
            // The id is kept as a string here (optString), so a numeric id arrives as its text and
            // a missing one as an empty string.
            informationDietBean.setId(jsonObject.optString("id"));
            informationDietBean.setLitpic(jsonObject.optString("litpic"));
            informationDietBean.setTitle(jsonObject.optString("title"));
            list.add(informationDietBean);
        }
        return list;
    }


    public static ArrayList<InformationNoticeBean> parseNotices(String json){
        // Returned even when parsing fails: input that is not a JSON array gives an empty list,
        // and a non-object element ends the loop with the earlier notices kept.
        ArrayList<InformationNoticeBean> list=new ArrayList<InformationNoticeBean>();
        try {
            JSONArray jsonArray=new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObjectItem=jsonArray.getJSONObject(i);
                InformationNoticeBean informationNoticeBean=new InformationNoticeBean();
                informationNoticeBean.setClientId(jsonObjectItem.optInt("clientId"));
                informationNoticeBean.setContent(jsonObjectItem.optString("content"));
                informationNoticeBean.setId(jsonObjectItem.optInt("id"));
                informationNoticeBean.setMobile(jsonObjectItem.optString("mobile"));
                informationNoticeBean.setSendTime(jsonObjectItem.optString("sendTime"));
                // The numeric keys clientId, id and status default to 0 when missing.
                informationNoticeBean.setStatus(jsonObjectItem.optInt("status"));
                informationNoticeBean.setTitle(jsonObjectItem.optString("title"));
                list.add(informationNoticeBean);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }


}
