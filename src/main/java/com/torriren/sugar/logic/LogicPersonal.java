/*
 * Static parsers that turn server JSON text into personal-center beans, one bean per call. Each
 * builds a JSONObject and copies named keys with the opt getters, so a missing key gives "" or 0
 * instead of failing. Parsers that declare JSONException pass malformed text to the caller. The
 * others catch it, print it and return the bean as filled so far. Two of them also read a nested
 * array, and parseMyCenterData hands a nested object to Gson.
 */
package com.torriren.sugar.logic;

import com.torriren.sugar.bean.mycenter.GetCodeBean;
import com.torriren.sugar.bean.mycenter.GuideHistoryBean;
import com.torriren.sugar.bean.mycenter.HealthGuideBean;
import com.torriren.sugar.bean.mycenter.IntegralBean;
import com.torriren.sugar.bean.mycenter.IntegralCompositeScoreBean;
import com.torriren.sugar.bean.mycenter.IntegralInfoBean;
import com.torriren.sugar.bean.mycenter.MedalBean;
import com.torriren.sugar.bean.mycenter.MyCenterInfoBean;
import com.torriren.sugar.bean.mycenter.OtherGuideBean;
import com.torriren.sugar.bean.mycenter.PersonalInfoBean;
import com.torriren.sugar.framework.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogicPersonal {

    /**
     * Throws if the text is not a JSON object. Each missing key leaves its field at "" or 0, and
     * the picture and phone come from the keys headPortrait and mobile.
     */
    public static PersonalInfoBean parseGetPersonal(String json) throws JSONException {
        PersonalInfoBean bean = new PersonalInfoBean();
        JSONObject obj = new JSONObject(json);
        bean.setName(obj.optString("name"));
        bean.setAge(obj.optInt("age"));
        System.out.println(bean.getAge() + "");
        bean.setHeight(obj.optString("height"));
        bean.setGender(obj.optInt("gender"));
        bean.setId(obj.optInt("id"));
        bean.setWeight(obj.optString("weight"));
        bean.setIconUrl(obj.optString("headPortrait"));
        bean.setNickName(obj.optString("nickName"));
        bean.setPhone(obj.optString("mobile"));

        return bean;
    }

    /**
     * Reads only number and mobile; malformed text throws to the caller.
     */
    public static GetCodeBean parseGetCode(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        GetCodeBean bean = new GetCodeBean();
        bean.setNumber(obj.optString("number"));
        bean.setMobile(obj.optString("mobile"));
        return bean;
    }

    /**
     * The top-level counts are set before the detail array is parsed. If detail is absent,
     * optString yields "", new JSONArray("") throws, and the bean comes back with integral and
     * pages filled but no detail list.
     */
    public static IntegralInfoBean parseIntegralInfo(String json) {
        IntegralInfoBean bean = new IntegralInfoBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setIntegral(obj.optInt("integral"));
            bean.setCurrentPage(obj.optInt("currentPage"));
            bean.setTotalPage(obj.optInt("totalPage"));
            // detail is fetched as text and parsed again; for an array value that text is its JSON
            // form, so this rebuilds the same array.
            JSONArray array = new JSONArray(obj.optString("detail"));
            List<IntegralBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i ++) {
                IntegralBean historyBean = new IntegralBean();
                // getJSONObject throws if an element is not an object, which abandons the whole
                // list, not only that entry.
                JSONObject historyObj = array.getJSONObject(i);
                historyBean.setChangeType(historyObj.optInt("changeType"));
                historyBean.setFrom(historyObj.optString("from"));
                historyBean.setCreateTime(historyObj.optString("createTime"));
                historyBean.setChangeValue(historyObj.optInt("changeValue"));
                list.add(historyBean);
            }
            bean.setDetail(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Only the JSONObject constructor can throw here, so on bad text the bean keeps its defaults.
     */
    public static HealthGuideBean parseHealthGuide(String json) {
        HealthGuideBean bean = new HealthGuideBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setScore(obj.optInt("score"));
            bean.setUrl(obj.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * As in parseIntegralInfo, a missing applyHistory makes the array parse throw after score and
     * expiresTime are set, which leaves the history unset.
     */
    public static OtherGuideBean parseOtherGuide(String json) {
        OtherGuideBean bean = new OtherGuideBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setScore(obj.optInt("score"));
            bean.setExpiresTime(obj.optString("expiresTime"));
            JSONArray array = new JSONArray(obj.optString("applyHistory"));
            List<GuideHistoryBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i ++) {
                GuideHistoryBean applyBean = new GuideHistoryBean();
                JSONObject appylObj = array.getJSONObject(i);
                applyBean.setApplyTime(appylObj.optString("applyTime"));
                applyBean.setStatus(appylObj.optInt("status"));
                list.add(applyBean);
            }
            bean.setApplyHistory(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Unlike the parsers that catch errors, this one throws on malformed JSON. Missing keys
     * default to "" or 0. "integral" is stored through setIntegral.
     */
    public static MyCenterInfoBean parseMyCenterData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        MyCenterInfoBean bean = new MyCenterInfoBean();
        // optDouble with default 0 makes a missing balance 0.0. The value is then narrowed to
        // float, so digits beyond float precision are lost.
        bean.setBalance((float) obj.optDouble("balance", 0));
        bean.setIntegral(obj.optInt("integral"));
        bean.setRedEnvelopeCount(obj.optInt("redEnvelopeCount"));
        bean.setHardLevel(obj.optInt("hardLevel"));
        bean.setValidLevel(obj.optInt("validLevel"));
        bean.setHeartLevel(obj.optInt("heartLevel"));
        // optString returns the nested object's JSON text, which Gson then maps onto MedalBean.
        bean.setMedalDetail(GsonHelper.getInstance().fromJson(obj.optString("medalDetail"), MedalBean.class));
        return bean;
    }

    /**
     * Only the constructor can throw, so on malformed text every field keeps the bean's default.
     * The two medal fields are strings and the rest are ints.
     */
    public static IntegralCompositeScoreBean parseCompositeScore(String json) {
        IntegralCompositeScoreBean bean = new IntegralCompositeScoreBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setIntegral(obj.optInt("integral"));
            bean.setScore(obj.optInt("score"));
            bean.setDiet(obj.optInt("diet"));
            bean.setSleep(obj.optInt("sleep"));
            bean.setSport(obj.optInt("sport"));
            bean.setSugar(obj.optInt("sugar"));
            bean.setHardIsUpgrade(obj.optInt("hardIsUpgrade"));
            bean.setValidIsUpgrade(obj.optInt("validIsUpgrade"));
            bean.setHardMedal(obj.optString("hardMedal"));
            bean.setValidMedal(obj.optString("validMedal"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
