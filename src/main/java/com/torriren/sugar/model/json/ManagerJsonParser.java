/*
 * Static helpers that turn server JSON replies into manager beans: a list of readings with high
 * and low values, a list of daily meal records, and a sport summary with nested per-entry
 * activities. Each method builds its result step by step. On a parse error it prints the error and
 * returns what was built so far instead of throwing. Fields are read with the opt methods, so
 * absent doubles become NaN, absent ints become 0 and absent strings become empty.
 */
package com.torriren.sugar.model.json;

import android.annotation.SuppressLint;

import com.torriren.sugar.bean.manager.ManagerCommonBean;
import com.torriren.sugar.bean.manager.ManagerEatBean;
import com.torriren.sugar.bean.manager.ManagerSportBean;
import com.torriren.sugar.bean.manager.RecordSportBean;
import com.torriren.sugar.bean.manager.ServerRecordSportBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理json解析
 */
@SuppressLint("NewApi")
public class ManagerJsonParser {

    /**
     * 通用图/血压记录列表
     *
     * @param response
     * @return List<ManagerCommonBean>
     */
    public static List<ManagerCommonBean> parseCommonList(String response) {
        // Each array element gives one bean, with testDateTime as the date, sbp as high and dbp as
        // low.
        List<ManagerCommonBean> list = new ArrayList<ManagerCommonBean>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ManagerCommonBean bean = new ManagerCommonBean();
                //获取记录时间
                bean.setTestDate(object.optString("testDateTime"));
                //获取高压
                bean.setHigh(object.optDouble("sbp"));
                //获取低压
                bean.setLow(object.optDouble("dbp"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 饮食记录列表解析
     *
     * @param response
     * @return List<ManagerEatBean>
     */
    public static List<ManagerEatBean> parseEatList(String response) {
        List<ManagerEatBean> list = new ArrayList<ManagerEatBean>();
        ManagerEatBean bean = null;
        JSONObject object = null;
        try {
            // One formatter and one calendar are reused for every element.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                bean = new ManagerEatBean();
                // createTime is reduced to year-month-day without zero padding, so a record in
                // month 3 on day 5 becomes year-3-5. A missing or unparsable createTime throws,
                // which ends the loop and returns the records parsed before it.
                calendar.setTime(sdf.parse(object.optString("createTime")));
                bean.setCreateTime(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH));
                // The remaining meal fields are copied one to one under their own key names.
                bean.setDinnerCal(object.optDouble("dinnerCal"));
                bean.setDinnerConsumed(object.optDouble("dinnerConsumed"));
                bean.setDinnerFood(object.optString("dinnerFood"));
                bean.setDinnerRecommend(object.optString("dinnerRecommend"));
                bean.setLunchCal(object.optDouble("lunchCal"));
                bean.setLunchConsumed(object.optDouble("lunchConsumed"));
                bean.setLunchFood(object.optString("lunchFood"));
                bean.setLunchRecommend(object.optString("lunchRecommend"));
                bean.setLunchJiaFood(object.optString("lunchJiaFood"));
                bean.setLunchJiaConsumed(object.optDouble("lunchJiaConsumed"));
                bean.setZaoJiaConsumed(object.optDouble("zaoJiaConsumed"));
                bean.setZaoJiaFood(object.optString("zaoJiaFood"));
                bean.setZaocanCal(object.optDouble("zaocanCal"));
                bean.setZaocanConsumed(object.optDouble("zaocanConsumed"));
                bean.setZaocanFood(object.optString("zaocanFood"));
                bean.setZaocanRecommend(object.optString("zaocanRecommend"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 运动记录解析
     *
     * @param response
     * @return
     */
    public static ManagerSportBean parseSportRecord(String response) {
        ManagerSportBean bean = new ManagerSportBean();
        List<ServerRecordSportBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            bean.setBigCalorie(object.optInt("bigCalorie"));
            // list arrives as a nested array. A missing list reads as an empty string, which fails
            // to parse and leaves the bean with only bigCalorie set, because setList is reached
            // only after the loop completes.
            JSONArray array = new JSONArray(object.optString("list"));
            for (int i = 0; i < array.length(); i++) {
                ServerRecordSportBean dataBean = new ServerRecordSportBean();
                JSONObject object2 = array.getJSONObject(i);
                dataBean.setCalorie(object2.optInt("calorie"));
                dataBean.setStepCalorie(object2.optDouble("stepCalorie"));
                dataBean.setTestTime(object2.optString("testTime"));
                dataBean.setCalorieConsumed(object2.optDouble("calorieConsumed"));
                // A non-empty sportInfo array fills one RecordSportBean per element from its type
                // and time keys. An empty array leaves sportInfo unset on that entry, because
                // setSportInfo runs only inside the inner loop.
                if (!object2.isNull("sportInfo") && !"".equals(object2.optString("sportInfo"))) {
                    JSONArray array2 = new JSONArray(object2.optString("sportInfo"));
                    List<RecordSportBean> list2 = new ArrayList<>();
                    for (int j = 0; j < array2.length(); j++) {
                        RecordSportBean dBean = new RecordSportBean();
                        JSONObject object3 = array2.getJSONObject(j);
                        dBean.setTypes(object3.optString("type"));
                        dBean.setTimes(object3.optString("time"));
                        list2.add(dBean);
                        // The same list is set on each pass, so once the loop finishes the entry
                        // holds the whole list.
                        dataBean.setSportInfo(list2);
                    }
                } else {
                    // A missing or empty sportInfo gets a single placeholder with empty type and
                    // time, so such entries still carry a one-item list.
                    List<RecordSportBean> list2 = new ArrayList<>();
                    RecordSportBean dBean = new RecordSportBean();
                    dBean.setTypes("");
                    dBean.setTimes("");
                    list2.add(dBean);
                    dataBean.setSportInfo(list2);
                }
                list.add(dataBean);
            }
            bean.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
