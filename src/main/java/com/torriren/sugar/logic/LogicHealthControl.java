/*
 * Turns JSON text from the server into health beans: a gold archive with self and family lists
 * plus a client archive, sport totals, evaluation-report entries and doctor entries. Each static
 * method builds its result in one pass with no shared state, so they can be called in any order.
 * paraseGoldFile and parseHealthReport catch any failure and return what was filled in so far,
 * while parseSportAchievement and parseDoctorList pass the exception to the caller.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.mycenter.ClientArchive;
import com.torriren.sugar.bean.personalcenter.DoctorInformation;
import com.torriren.sugar.bean.mycenter.GoldFamilyBean;
import com.torriren.sugar.bean.mycenter.GoldFileBean;
import com.torriren.sugar.bean.mycenter.GoldSelfBean;
import com.torriren.sugar.bean.HealthReportBean;
import com.torriren.sugar.bean.mycenter.SportAchievementBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicHealthControl {


    /**
     * 金牌档案
     * */
    public static GoldFileBean paraseGoldFile(String json){

        // The bean is made before the try block so that it is returned even when parsing fails;
        // the setters run in order, so a failure at any step leaves the earlier parts set and the
        // later ones at the bean's defaults.
        GoldFileBean goldFileBean=new GoldFileBean();
        // One Jackson mapper serves both lists; each element's text is bound to a bean class by
        // its property names, and any element it cannot bind raises an exception that ends the
        // whole parse.
        ObjectMapper mapper = new ObjectMapper();
        try{
            JSONObject jsonObject=new JSONObject(json);
            List<GoldSelfBean> goldSelfBeans=new ArrayList<GoldSelfBean>();
            // A missing "self" key makes optString return an empty string, which the JSONArray
            // constructor rejects, so the exception lands before any field of the result is set.
            JSONArray jsonSelfArray=new JSONArray(jsonObject.optString("self"));

            for (int i=0;i<jsonSelfArray.length();i++){
                GoldSelfBean selfBean=mapper.readValue(jsonSelfArray.getString(i),GoldSelfBean.class);
                goldSelfBeans.add(selfBean);
            }
            goldFileBean.setSelfList(goldSelfBeans);


            List<GoldFamilyBean> goldFamilyBeans=new ArrayList<GoldFamilyBean>();

            // Same pattern as the self list: if "family" is missing, the exception skips hopeSolve
            // and the archive, but the self list set above stays on the returned bean.
            JSONArray jsonFamilyArra=new JSONArray(jsonObject.optString("family"));
            for (int i=0;i<jsonFamilyArra.length();i++){
                GoldFamilyBean familyBean=mapper.readValue(jsonFamilyArra.getString(i),GoldFamilyBean.class);
                goldFamilyBeans.add(familyBean);
            }
            goldFileBean.setFamilyList(goldFamilyBeans);

            goldFileBean.setHopeSolve(jsonObject.optString("hopeSolve"));

            // The archive is read field by field rather than through the mapper; missing string
            // fields become empty strings, and the seven int fields (physicalType, sportCount,
            // gender, sportTime, jiacanCount, sleep, clientId) become 0.
            String archive=jsonObject.optString("archive");
            JSONObject jsonArchive=new JSONObject(archive);

            ClientArchive clientArchive=new ClientArchive();
            clientArchive.setBirthday(jsonArchive.optString("birthday"));
            clientArchive.setSportHabitOther(jsonArchive.optString("sportHabitOther"));
            clientArchive.setBreech(jsonArchive.optString("breech"));
            clientArchive.setAllergyOther(jsonArchive.optString("allergyOther"));
            clientArchive.setWeight(jsonArchive.optString("weight"));
            clientArchive.setHeartRate(jsonArchive.optString("heartRate"));
            clientArchive.setBreakfast(jsonArchive.optString("breakfast"));
            clientArchive.setPhysicalType(jsonArchive.optInt("physicalType"));
            clientArchive.setWaist(jsonArchive.optString("waist"));
            clientArchive.setSportTimeZone(jsonArchive.optString("sportTimeZone"));
            clientArchive.setSportHabit(jsonArchive.optString("sportHabit"));
            clientArchive.setBreakfastOther(jsonArchive.optString("breakfastOther"));
            clientArchive.setHeight(jsonArchive.optString("height"));
            clientArchive.setSportZoneOther(jsonArchive.optString("sportZoneOther"));
            clientArchive.setSportCount(jsonArchive.optInt("sportCount"));
            clientArchive.setName(jsonArchive.optString("name"));
            clientArchive.setGender(jsonArchive.optInt("gender"));
            clientArchive.setLunch(jsonArchive.optString("lunch"));
            clientArchive.setBadHabits(jsonArchive.optString("badHabits"));
            clientArchive.setSportTime(jsonArchive.optInt("sportTime"));
            clientArchive.setDinnerOther(jsonArchive.optString("dinnerOther"));
            clientArchive.setSportSupply(jsonArchive.optString("sportSupply"));
            clientArchive.setJiacanCount(jsonArchive.optInt("jiacanCount"));
            clientArchive.setPrecedenceDiseaseOther(jsonArchive.optString("precedenceDiseaseOther"));
            clientArchive.setLunchOther(jsonArchive.optString("lunchOther"));
            clientArchive.setSleep(jsonArchive.optInt("sleep"));
            clientArchive.setClientId(jsonArchive.optInt("clientId"));
            clientArchive.setDinner(jsonArchive.optString("dinner"));
            clientArchive.setAvoidCertainFood(jsonArchive.optString("avoidCertainFood"));
            clientArchive.setJiacanType(jsonArchive.optString("jiacanType"));
            clientArchive.setSportType(jsonArchive.optString("sportType"));
            clientArchive.setHopeSolveHealth(jsonArchive.optString("hopeSolveHealth"));
            clientArchive.setAllergy(jsonArchive.optString("allergy"));

            goldFileBean.setArchiveBean(clientArchive);

        }catch (Exception e){
            // Errors are only printed; the caller can tell a failed parse from a sparse one only
            // by the unset parts of the bean.
            e.printStackTrace();
        }
        return goldFileBean;
    }

    /**
     * 运动成就
     * */
    public static SportAchievementBean parseSportAchievement(String data)throws Exception{
        SportAchievementBean sportAchievementBean=new SportAchievementBean();

        // Invalid JSON throws from here to the caller, and no bean is returned in that case.
        JSONObject jsonObject=new JSONObject(data);
        // The six totals use optDouble, so a missing or non-numeric key becomes NaN rather than 0;
        // sortInfo below uses optInt and becomes 0.
        sportAchievementBean.setStepsTotal(jsonObject.optDouble("stepsTotal"));
        sportAchievementBean.setDistanceTotal(jsonObject.optDouble("distanceTotal"));
        sportAchievementBean.setCalorieTotal(jsonObject.optDouble("calorieTotal"));
        sportAchievementBean.setPlanCalorieTotal(jsonObject.optDouble("planCalorieTotal"));
        sportAchievementBean.setPlanDistanceTotal(jsonObject.optDouble("planDistanceTotal"));
        sportAchievementBean.setPlanStepsTotal(jsonObject.optDouble("planStepsTotal"));
        sportAchievementBean.setSortInfo(jsonObject.optInt("sortInfo"));


        return sportAchievementBean;
    }

    /**
     * 获取健康评估报告
     *
     * */
    public static List<HealthReportBean> parseHealthReport(String json){
        // The list is filled in array order and returned even after a failure, so it holds only
        // the entries read before the first bad one.
        List<HealthReportBean> list=new ArrayList<HealthReportBean>();

        try {
          JSONArray jsonArray=new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                HealthReportBean healthReportBean=new HealthReportBean();
                healthReportBean.setEvalId(jsonObject.optInt("evalId"));
                healthReportBean.setIntro(jsonObject.optString("intro"));
                // createTime is the only required key here: getString throws when it is missing,
                // which ends the loop. For example, with three entries where the second lacks
                // createTime, the list comes back with one report.
                healthReportBean.setCreateTime(jsonObject.getString("createTime"));
                list.add(healthReportBean);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }


    /*
    *
    * 获取医生列表数据
    * */
    public static List<DoctorInformation> parseDoctorList(String data)throws JSONException{
        // Unlike the parsers that catch errors, invalid JSON or a non-object element throws to the
        // caller, and no partial list is returned.
        List<DoctorInformation> doctorInformations=new ArrayList<DoctorInformation>();
        JSONArray jsonArray=new JSONArray(data);
        int length=jsonArray.length();
        for (int i=0;i<length;i++){
            DoctorInformation doctorInformation=new DoctorInformation();
            JSONObject jsonObjectItem=jsonArray.getJSONObject(i);
            doctorInformation.setId(jsonObjectItem.optInt("id"));
            doctorInformation.setUid(jsonObjectItem.optInt("uid"));
            doctorInformation.setName(jsonObjectItem.optString("name"));
            doctorInformation.setRole(jsonObjectItem.optString("role"));
            doctorInformation.setDuty(jsonObjectItem.optString("duty"));
            doctorInformation.setImage(jsonObjectItem.optString("image"));
            doctorInformation.setUrl(jsonObjectItem.optString("url"));
            // Satisfaction is a double and becomes NaN when missing; the other numeric fields
            // default to 0.
            doctorInformation.setSatisfaction(jsonObjectItem.optDouble("satisfaction"));
            doctorInformation.setAvailableTime(jsonObjectItem.optString("availableTime"));
            doctorInformation.setExpertise(jsonObjectItem.optString("expertise"));
            doctorInformation.setSubscribeCount(jsonObjectItem.optInt("subscribeCount"));
            doctorInformation.setTotal(jsonObjectItem.optInt("total"));
            doctorInformation.setHp(jsonObjectItem.optInt("hp"));
            // The phone value comes from the "mobile" key.
            doctorInformation.setPhone(jsonObjectItem.optString("mobile"));
            doctorInformations.add(doctorInformation);
        }

        return doctorInformations;
    }

}
