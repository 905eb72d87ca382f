/*
 * Parses the home-screen JSON. One method splits the top-level response into per-section strings,
 * and the others read each section (meal, get-up, sleep, sugar, sport, last blood sugar) or the
 * combined BSK summary with its medication list into its bean. Every method catches JSONException,
 * prints it and returns the bean it started with, so fields set before a failure keep their values
 * and later ones stay at the bean's defaults. Nested objects are read by turning them back into
 * text with optString and parsing that text again.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.BSKHomeBean;
import com.torriren.sugar.bean.HomeBean;
import com.torriren.sugar.bean.HomeEatBean;
import com.torriren.sugar.bean.HomeGetUpBean;
import com.torriren.sugar.bean.HomeLastSugarBean;
import com.torriren.sugar.bean.HomeSleepBean;
import com.torriren.sugar.bean.HomeSportBean;
import com.torriren.sugar.bean.HomeSugarBean;
import com.torriren.sugar.bean.managemedicine.MedicineRemindBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicHome {

    public static HomeBean parseHome(String object){
        HomeBean homeBean = new HomeBean();
        JSONObject json;
        try {
            json = new JSONObject(object);
            // Each section is stored as a string: optString gives a nested object or array as its
            // JSON text, and a missing key as an empty string.
            homeBean.setBasePath(json.optString("basePath"));
            homeBean.setBreakfast(json.optString("breakfast"));
            homeBean.setBs(json.optString("bs"));
            homeBean.setDinner(json.optString("dinner"));
            homeBean.setGetUp(json.optString("getUp"));
            homeBean.setLastBloodSugar(json.optString("lastBloodSugar"));
            homeBean.setLunch(json.optString("lunch"));
            homeBean.setSleep(json.optString("sleep"));
            homeBean.setSport(json.optString("sport"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeBean;
    }

    public static BSKHomeBean parseBskHome(String object){
        BSKHomeBean bskHomeBean = new BSKHomeBean();
        JSONObject json;
        try {
            json = new JSONObject(object);
            bskHomeBean.setIsJoinHospital(json.optInt("isJoinHospital"));
            // The calories are whole numbers (optInt, 0 when missing); optDouble yields NaN for a
            // missing val.
            bskHomeBean.setMealsConsumedCal(json.optInt("mealsConsumedCal"));
            bskHomeBean.setMealsRecommendCal(json.optInt("mealsRecommendCal"));
            bskHomeBean.setResult(json.optString("result"));
            bskHomeBean.setSportConsumedCal(json.optInt("sportConsumedCal"));
            bskHomeBean.setSportRecommendCal(json.optInt("sportRecommendCal"));
            bskHomeBean.setTestTime(json.optString("testTime"));
            bskHomeBean.setType(json.optInt("type"));
            bskHomeBean.setVal(json.optDouble("val"));
            bskHomeBean.setDrinkInfo(json.optString("drinkInfo"));
            bskHomeBean.setSmokeInfo(json.optString("smokeInfo"));
            bskHomeBean.setSleepTime(json.optString("sleepTime"));
            // The wake-up time is read from the "weakUpTime" key; any other key leaves it an empty
            // string.
            bskHomeBean.setWakeUpTime(json.optString("weakUpTime"));
            bskHomeBean.setScore(json.optInt("score"));

            List<MedicineRemindBean> medicineRemindBeans = new ArrayList<MedicineRemindBean>();
            // optString gives an empty string when the key is absent, so the parse is skipped and
            // the bean still gets a list, just an empty one.
            if(!"".equals(json.optString("medicationInfo"))){
                // The reminder array is parsed from the key's text, so this works whether the
                // value is a JSON array or a string holding one.
                JSONArray jsonArray = new JSONArray(json.optString("medicationInfo"));
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MedicineRemindBean medicineRemindBean = new MedicineRemindBean();
                    // The amount key feeds setAmount and the id key feeds setRemindId.
                    medicineRemindBean.setAmount(jsonObject.optInt("amount"));
                    medicineRemindBean.setBeginDate(jsonObject.optString("beginDate"));
                    medicineRemindBean.setDrug(jsonObject.optString("drug"));
                    medicineRemindBean.setMedicalTime(jsonObject.optString("medicalTime"));
                    medicineRemindBean.setRemark(jsonObject.optString("remark"));
                    medicineRemindBean.setRemindId(jsonObject.optInt("id"));
                    // unit and cycle are read as ints and default to 0 when missing.
                    medicineRemindBean.setUnit(jsonObject.optInt("unit"));
                    medicineRemindBean.setClientId(jsonObject.optInt("clientId"));
                    medicineRemindBean.setEndDate(jsonObject.optString("endDate"));
                    medicineRemindBean.setCycle(jsonObject.optInt("cycle"));
                    medicineRemindBeans.add(medicineRemindBean);
                }
            }
            // Set only after the loop finishes, so a malformed medicationInfo or reminder element
            // leaves the medicine list unset rather than partial.
            bskHomeBean.setMedicineList(medicineRemindBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bskHomeBean;
    }

    public static HomeEatBean parseHomeEat(String object){
        HomeEatBean homeEatBean = new HomeEatBean();
        JSONObject json;
        try {
            json = new JSONObject(object);
            // Top-level fields are set first; if "body" is missing, optString gives an empty
            // string, the JSONObject constructor throws, and food, recommend and both calorie
            // values stay unset.
            homeEatBean.setHeader(json.optString("header"));
            homeEatBean.setImgs(json.optString("imgs"));
            homeEatBean.setFooter(json.optString("footer"));
            homeEatBean.setTaskTime(json.optString("taskTime"));
            homeEatBean.setIsFinish(json.optInt("isFinish"));
            homeEatBean.setJiataskTime(json.optString("jiaTaskTime"));
            homeEatBean.setJiarecommend(json.optString("jiaRecommend"));
            JSONObject jsonObject;
            jsonObject = new JSONObject(json.optString("body"));
            homeEatBean.setFood(jsonObject.optString("food"));
            homeEatBean.setRecommend(jsonObject.optString("recommend"));
            // optDouble gives NaN for a missing bestCal, which the cast keeps as Float.NaN;
            // actualCal is an int and becomes 0.
            homeEatBean.setBestCal((float) jsonObject.optDouble("bestCal"));
            homeEatBean.setActualCal(jsonObject.optInt("actualCal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeEatBean;
    }

    public static HomeGetUpBean parseHomeGetUp(String object){
        HomeGetUpBean homeGetUpBean = new HomeGetUpBean();
        JSONObject json;
        try {
            json = new JSONObject(object);
            homeGetUpBean.setTaskTime(json.optString("taskTime"));
            homeGetUpBean.setIsFinish(json.optInt("isFinish"));
            JSONObject jsonObject;
            // The init and active sections share one shape (header, imgs, footer and a body
            // holding msg); jsonObject and bodyObject are reused for the second section after the
            // first is fully read.
            jsonObject = new JSONObject(json.optString("init"));
            homeGetUpBean.setInitHeader(jsonObject.optString("header"));
            homeGetUpBean.setInitImgs(jsonObject.optString("imgs"));
            homeGetUpBean.setInitFooter(jsonObject.optString("footer"));
            JSONObject bodyObject;
            bodyObject = new JSONObject(jsonObject.optString("body"));
            homeGetUpBean.setInitMsg(bodyObject.optString("msg"));
            // A missing "active" key throws here, after the whole init section is set, so only the
            // active fields stay unset.
            jsonObject = new JSONObject(json.optString("active"));
            homeGetUpBean.setActiveHeader(jsonObject.optString("header"));
            homeGetUpBean.setActiveImgs(jsonObject.optString("imgs"));
            homeGetUpBean.setActiveFooter(jsonObject.optString("footer"));
            bodyObject = new JSONObject(jsonObject.optString("body"));
            homeGetUpBean.setActiveMsg(bodyObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeGetUpBean;
    }

    /**
     * 解析"sleep"提醒
     */
    public static HomeSleepBean parseHomeSleep(String object){
        HomeSleepBean bean = new HomeSleepBean();
        JSONObject json;
        try {
            json = new JSONObject(object);
            bean.setHeader(json.optString("header"));
            bean.setImgs(json.optString("imgs"));
            bean.setFooter(json.optString("footer"));
            bean.setTaskTime(json.optString("taskTime"));
            bean.setIsFinish(json.optInt("isFinish"));
            JSONObject jsonObject;
            // A missing body leaves msg unset while the header, images, footer, task time and
            // finish flag are already filled.
            jsonObject = new JSONObject(json.optString("body"));
            bean.setMsg(jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析"sugar"提醒
     */
    public static HomeSugarBean parseHomeSugar(String object){
        HomeSugarBean bean = new HomeSugarBean();
        JSONObject json;
        try {
            json = new JSONObject(object);

            // taskTime is required: getString throws when it is missing, before any other field is
            // set, so the returned bean is empty.
            bean.setTaskTime(json.getString("taskTime"));
            bean.setIsFinish(json.optInt("isFinish"));

            // init
            JSONObject jsonObject;
            jsonObject = new JSONObject(json.optString("init"));
            bean.setInitHeader(jsonObject.optString("header"));
            // The init imgs and footer are also required through getString, while the header was
            // read with optString and is already set when they fail.
            bean.setInitImgs(jsonObject.getString("imgs"));
            bean.setInitFooter(jsonObject.getString("footer"));

            JSONObject bodyObject;
            bodyObject = new JSONObject(jsonObject.optString("body"));
            bean.setInitMsg(bodyObject.optString("msg"));

            // uploaded
            jsonObject = new JSONObject(json.optString("uploaded"));
            bean.setUploadedHeader(jsonObject.optString("header"));
            bean.setUploadedImgs(jsonObject.optString("imgs"));
            bean.setUploadedFooter(jsonObject.optString("footer"));

            bodyObject = new JSONObject(jsonObject.optString("body"));
            bean.setUploadedType(bodyObject.optInt("type"));
            // A missing val becomes Float.NaN through optDouble and the cast; a missing type
            // becomes 0.
            bean.setUploadedVal((float)bodyObject.optDouble("val"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 运动 HomeSport
     */
    public static HomeSportBean parseHomeSport(String object){
        HomeSportBean bean = new HomeSportBean();
        JSONObject json;
        try {
            json = new JSONObject(object);

            bean.setTaskTime(json.optString("taskTime"));
            bean.setIsFinish(json.optInt("isFinish"));

            // init
            JSONObject jsonObject;
            // Same init/uploaded layout as the sugar reminder, except every key here is read with
            // optString or optInt, so only a missing or malformed init, uploaded or body object
            // can stop the parse.
            jsonObject = new JSONObject(json.optString("init"));
            bean.setInitHeader(jsonObject.optString("header"));
            bean.setInitImgs(jsonObject.optString("imgs"));
            bean.setInitFooter(jsonObject.optString("footer"));

            JSONObject bodyObject;
            bodyObject = new JSONObject(jsonObject.optString("body"));
            bean.setInitCal(bodyObject.optInt("cal"));
            bean.setInitHeartRate(bodyObject.optString("heartRate"));
            bean.setInitMode(bodyObject.optString("mode"));


            // uploaded
            jsonObject = new JSONObject(json.optString("uploaded"));
            bean.setUploadedHeader(jsonObject.optString("header"));
            bean.setUploadedImgs(jsonObject.optString("imgs"));
            bean.setUploadedFooter(jsonObject.optString("footer"));

            bodyObject = new JSONObject(jsonObject.optString("body"));
            bean.setUploadedBestCal(bodyObject.optInt("bestCal"));
            // The key read is "autualCal", spelled as in the setter name.
            bean.setUploadedAutualCal(bodyObject.optInt("autualCal"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static HomeLastSugarBean parseHomeLastSugar(String object){
        HomeLastSugarBean homeLastSugarBean = new HomeLastSugarBean();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(object);
            // A flat object with no nested parts, so only input that is not a JSON object fails; a
            // missing val becomes Float.NaN and a missing type becomes 0.
            homeLastSugarBean.setResult(jsonObject.optString("result"));
            homeLastSugarBean.setTestTime(jsonObject.optString("testTime"));
            homeLastSugarBean.setType(jsonObject.optInt("type"));
            homeLastSugarBean.setVal((float) jsonObject.optDouble("val"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeLastSugarBean;
    }
}
