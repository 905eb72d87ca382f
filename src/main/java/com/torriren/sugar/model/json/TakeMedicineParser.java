/*
 * Converts a JSON array of medicine records into TakeMedicineRecordBean objects. Each bean is
 * stamped with the caller's cid and eatDate, which are not read from the reply.
 */
package com.torriren.sugar.model.json;

import com.torriren.sugar.bean.managemedicine.TakeMedicineRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @comment 服药提醒json解析
 */
public class TakeMedicineParser {

    /**
     * 获取服药记录列表
     *
     * @param response
     * @param cid
     * @param eatDate
     * @return List<TakeMedicineRecordBean>
     */
    public static List<TakeMedicineRecordBean> parseTakeMedicineRecords(String response, int cid, String eatDate) {
        List<TakeMedicineRecordBean> list = new ArrayList<TakeMedicineRecordBean>();
        try {
            JSONArray array = new JSONArray(response);
            // Absent fields fall back to optInt's 0 and optString's empty string, so a sparse
            // object still yields a bean.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TakeMedicineRecordBean bean = new TakeMedicineRecordBean();
                bean.setAmount(object.optInt("amount"));
                bean.setBeginDate(object.optString("beginDate"));
                bean.setDrug(object.optString("drug"));
                bean.setHasTakenMedicine(object.optInt("hasTakenMedicine"));
                bean.setId(object.optInt("id"));
                bean.setMedicalTime(object.optString("medicalTime"));
                bean.setRemark(object.optString("remark"));
                bean.setRemindId(object.optInt("remindId"));
                bean.setUnit(object.optInt("unit"));
                // cid and eatDate come from the arguments and are the same for every bean in the
                // list.
                bean.setCid(cid);
                bean.setEatDate(eatDate);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
