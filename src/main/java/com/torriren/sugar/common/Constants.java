/*
 * Collects app-wide key strings, placeholder third-party credentials, and mutable static fields
 * that hold the current user's details and values handed between screens. All of these are static,
 * so every part of the process reads and overwrites the same copies. A value is only there if some
 * code has written it first; otherwise the reader sees the initial value. EXECUTOR is one shared
 * thread pool, created when the class loads. The integer codes at the end are consecutive, running
 * from 1 to 15.
 */
package com.torriren.sugar.common;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.torriren.sugar.bean.HomeWheelBean;
import com.torriren.sugar.bean.managemedicine.AllContentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Constants {
    public static final String TAB_HEALTH_CONTROL = "tab_health_control";// 健康管控
    public static final String TAB_DOCTOR_DRUG = "tab_doctor_drug";// 药典
    public static final String TAB_PERSONAL = "tab_personal";//我的管家
    public static final String TAB_HEALTH_INFORMATION = "tab_health_information";//健康资讯

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * The four pieces join into one comma-separated list. No extra separator is needed between
     * them, because every piece except the last already ends with a comma.
     */
    public static final String SCOPE = // 用户授权时，向用户显示的可进行授权的列表
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY"; // 替换为开发者的appkey
    /**
     * The APP_KEY placeholder is repeated inside this URL's path, so the URL has to change
     * whenever the key does.
     */
    public static final String REDIRECT_URL = "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/info/advanced"; // 替换为开发者的redirecturl
    public static final String  BSK_APP_KEY    =    "YOUR_BSK_APP_KEY";
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";        //开通结算模块时分配的用户ID

    public static int cid = 0;

    public static int docId = 0;
    /**
     * Values are typed Object, so a reader must cast to whatever type the writer stored. A key
     * that was never put returns null.
     */
    public static Map<String, Object> passValueMap = new HashMap<String, Object>();
    public static boolean isCall = false;
    public static boolean isLogin = false;
    public static boolean isChange = false;
    public static boolean isMedicineChange = false;

    public static int userId = 0;//用户id
    public static int m_area =23;//地址id

    public static String one = "";//额外地址
    public static String two = "";//额外地址
    public static String three = "";//额外地址
    public static String four = "";//额外地址

    public static String name = "";//昵称
    public static String rname = "";//真实姓名
    public static int    gender = 0;//性别
    public static int    mgender = 0;//医生性别
    public static String rmobile = ""; ///联系方式
    public static String rnickName = "";///昵称
    public static String rheadPortrait = "";///头像
    /**
     * A key that was never put returns null, not an empty list.
     */
    public static Map<String, List<AllContentBean>> passMedicineMap = new HashMap<String, List<AllContentBean>>();

    /**
     * Starts as an empty list, so it can be iterated before anything is added to it.
     */
    public static List<HomeWheelBean> wheelNames = new ArrayList<HomeWheelBean>();
    public static boolean refresh = false;

    public static boolean pushInput = false;
    public static String imgPath = "";
    public static String time = "";
    public static String music = "";
    /**
     * Both imgUrl and drawable are null until some code assigns them.
     */
    public static Uri imgUrl = null;
    public static Drawable drawable;

    /**
     * At most ten tasks run at the same time. Further tasks wait in the fixed pool's unbounded
     * queue instead of being rejected.
     */
    public static final Executor EXECUTOR = Executors.newFixedThreadPool(10);

    /**
     * The sender and every receiver must use this exact action string for the intent to match.
     */
    public static final String INTENT_ACTION_FINISH_ALL = "com.torriren.yun.intent.ACTION_FINISH_ALL";

    //刷新在线提问我的提问列表
    public static final String REFRESH_ONLINE_ASK_DOCTOR_LIST = "refresh_online_ask_doctor_list";
    //刷新运动挑战列表
    public static final String REFRESH_ABOUT_RUNNING_LIST = "refresh_about_running_list";



    /*关于档案信息*/
    public static final int GOLD_FILE_SELFHISTORY = 1;
    public static final int GOLD_FILE_FATHERHISTORY = 2;
    public static final int GOLD_FILE_MOTHERHISTORY = 3;
    public static final int GOLD_FILE_ALLERGY = 4;
    public static final int GOLD_FILE_FASTSELECT = 5;
    public static final int GOLD_FILE_HOBBY = 6;
    public static final int GOLD_FILE_NOTLIKE = 7;
    public static final int GOLD_FILE_BREAKFAST = 8;
    public static final int GOLD_FILE_LUNCH = 9;
    public static final int GOLD_FILE_DINNER = 10;

    /**
     * These codes continue the same sequence, so none of 11 to 15 collides with 1 to 10.
     */
    public static final int GOLD_FILE_ADDFOOD_TIMES = 11;
    public static final int GOLD_FILE_ADDFOOD = 12;//选择加餐
    public static final int GOLD_FILE_EXERCISE_MODE = 13;//运动方式
    public static final int GOLD_FILE_EXERCISE_SPORTTIME = 14;//开始时间
    public static final int GOLD_FILE_EXERCISE_TIMES = 15;//运动时长

}
