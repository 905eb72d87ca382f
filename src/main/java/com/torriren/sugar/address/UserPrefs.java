/*
 * Keeps the signed-in user's profile, delivery address, device state and UI flags in one private
 * SharedPreferences file named "user_share_data", behind a lazily created singleton. Each setter
 * puts one value through a single shared Editor and then calls commit(). Each getter reads
 * straight from the SharedPreferences with a fixed default. Every method names its key as its own
 * literal, so a setter and a getter share a value only when they use the same literal. setString,
 * getString, setInt and getInt reach any key directly, and the forwarding methods at the end read
 * the same stored values under other names.
 */
package com.torriren.sugar.address;

import android.content.Context;
import android.content.SharedPreferences;

import com.torriren.sugar.framework.util.Logger;

public class UserPrefs {
    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static UserPrefs instance;
    /**
     * The getters and setters below use their own key literals rather than these constants, so
     * renaming a constant changes no stored key.
     */
    private final String logTag = "UserSharedData";
    private final String isGuestKey = "is_guest";
    private final String userIdKey = "user_id";
    private final String userNameKey = "user_name";
    /**
     * One Editor is reused for every write; each setter pairs its put with a commit in the same
     * method.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private UserPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app; the context is used only here and is not kept.
        prefs = context.getSharedPreferences("user_share_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first call's context is used to open the file; contexts passed on later calls are
     * ignored.
     */
    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs(context);
                }
            }
        }
        return instance;
    }

    public void setUserId(int id) {
        editor.putInt("user_id", id);
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // finishes; its boolean result is not checked here or in the other setters.
        editor.commit();
    }

    public int getUserId() {
        // Returns 0 when no id has been stored.
        return prefs.getInt("user_id", 0);
    }

    public void setGuest(boolean isGuest) {
        editor.putBoolean("is_guest", isGuest);
        editor.commit();
    }

    public boolean isGuest() {
        // False until setGuest(true) has been called.
        return prefs.getBoolean("is_guest", false);
    }

    public void setUserName(String userName) {
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName() {
        // Returns "" when no name has been stored, as most string getters here do for a missing
        // key.
        return prefs.getString("user_name", "");
    }

    public void setUserPassword(String userPassword) {
        editor.putString("user_pwd", userPassword);
        editor.commit();
    }

    public String getUserPassword() {
        return prefs.getString("user_pwd", "");
    }

    public void setUserPhone(String userPhone) {
        editor.putString("user_phone", userPhone);
        editor.commit();
    }

    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

    public void setHuanXinCode(String huanXinCode) {
        editor.putString("huanXinCode", huanXinCode);
        editor.commit();
    }

    public String getHuanXinCode() {
        return prefs.getString("huanXinCode", "");
    }

    public void setRealMobilePhone(String realMobilePhone) {
        editor.putString("realMobilePhone", realMobilePhone);
        editor.commit();
    }

    public String getRealMobilePhone() {
        return prefs.getString("realMobilePhone", "");
    }

    public void setCompSource(int compSource) {
        editor.putInt("compSource", compSource);
        editor.commit();
    }

    public int getCompSource() {
        // Returns 0 when nothing has been stored.
        return prefs.getInt("compSource", 0);
    }

    public void setUserBirthday(String birthday) {
        editor.putString("user_birthday", birthday);
        editor.commit();
    }

    public String getUserBirthday() {
        return prefs.getString("user_birthday", "");
    }

    public void setUserHeight(String userHeight) {
        editor.putString("user_height", userHeight);
        editor.commit();
    }

    public String getUserHeight() {
        // Height and weight default to "0", unlike the "" default of most other string getters
        // here.
        return prefs.getString("user_height", "0");
    }

    public void setUserWeight(String userWeight) {
        editor.putString("user_weight", userWeight);
        editor.commit();
    }

    public String getUserWeight() {
        return prefs.getString("user_weight", "0");
    }

    public void setUserSex(int userSex) {
        editor.putInt("user_sex", userSex);
        editor.commit();
    }

    public int getUserSex() {
        // Shares the "user_sex" key with setGender, so either setter's value is read here; 0 when
        // unset.
        return prefs.getInt("user_sex", 0);
    }

    public void setUserSignature(String userSignature) {
        editor.putString("user_signature", userSignature);
        editor.commit();
    }

    public String getUserSignature() {
        return prefs.getString("user_signature", "");
    }

    public void setUserModyType(String userModyType) {
        editor.putString("user_modytype", userModyType);
        editor.commit();
    }

    public String getUserModyType() {
        return prefs.getString("user_modytype", "");
    }

    public void setUserDiagnosisAge(String diagnosisAge) {
        editor.putString("user_diagnosisage", diagnosisAge);
        editor.commit();
    }

    public String getUserDiagnosisAge() {
        return prefs.getString("user_diagnosisage", "");
    }

    public void setUserIntegral(int userIntegral) {
        editor.putInt("user_integral", userIntegral);
        editor.commit();
    }

    public int getUserIntegral() {
        return prefs.getInt("user_integral", 0);
    }

    public void setRedEnvelopeCount(int count) {
        editor.putInt("user_redEnvelopeCount", count);
        editor.commit();
    }

    public int getRedEnvelopeCount() {
        return prefs.getInt("user_redEnvelopeCount", 0);
    }

    public void setShowWechatRed(int showWechatRed) {
        editor.putInt("user_isShowWechatRed", showWechatRed);
        editor.commit();
    }

    public int getShowWechatRed() {
        return prefs.getInt("user_isShowWechatRed", 0);
    }

    public void setBalance(float userBalance) {
        editor.putFloat("user_balance", userBalance);
        editor.commit();
    }

    /**
     * Reads the balance as a float, falling back to a string form if the key holds another type.
     */
    public float getBalance() {
        try {
            return prefs.getFloat("user_balance", 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
            // If "user_balance" holds the string "12.5", getFloat throws ClassCastException and
            // this returns 12.5f; a non-numeric string throws NumberFormatException from
            // Float.valueOf.
            return Float.valueOf(prefs.getString("user_balance", "0"));
        }
    }

    public void setReceiverDistrict(String districtInfo) {
        editor.putString("user_receiver_district", districtInfo);
        editor.commit();
    }

    public String getReceiverDistrict() {
        return prefs.getString("user_receiver_district", "");
    }

    public void setReceiverAddress(String receiverAddress) {
        editor.putString("user_receiver_address", receiverAddress);
        editor.commit();
    }

    public String getReceiverAddress() {
        return prefs.getString("user_receiver_address", "");
    }

    /**
     * Stores its argument under "user_receiver", whatever the parameter name; getReceiver and
     * getReceiverName both return it.
     */
    public void setReceiver(String userPhone) {
        editor.putString("user_receiver", userPhone);
        editor.commit();
    }

    public String getReceiver() {
        return prefs.getString("user_receiver", "");
    }

    public void setReceiverPostcode(String receiverPostcode) {
        editor.putString("user_receiver_postcode", receiverPostcode);
        editor.commit();
    }

    public String getReceiverPostcode() {
        return prefs.getString("user_receiver_postcode", "");
    }

    public void setReceiverPhone(String receiverPhone) {
        editor.putString("user_receiver_phone", receiverPhone);
        editor.commit();
    }

    public String getReceiverPhone() {
        return prefs.getString("user_receiver_phone", "");
    }

    public void setReceiverId(String receiverId) {
        editor.putString("user_receiver_id", receiverId);
        editor.commit();
    }

    public String getReceiverId() {
        return prefs.getString("user_receiver_id", "");
    }

    /**
     * Stores its argument as the nickname under "user_nickname"; getNickname and getNickName
     * return it.
     */
    public void setNickname(String userPhone) {
        editor.putString("user_nickname", userPhone);
        editor.commit();
    }

    public String getNickname() {
        return prefs.getString("user_nickname", "");
    }

    public void setHeadPortrait(String url) {
        editor.putString("user_headPortrait", url);
        editor.commit();
    }

    public String getHeadPortrait() {
        return prefs.getString("user_headPortrait", "");
    }

    public void setGpsProvince(String userGpsProvince) {
        editor.putString("gps_province", userGpsProvince);
        editor.commit();
    }

    public String getGpsProvince() {
        return prefs.getString("gps_province", "");
    }

    public void setGpsCity(String userGpsCity) {
        editor.putString("gps_city", userGpsCity);
        editor.commit();
    }

    public String getGpsCity() {
        return prefs.getString("gps_city", "");
    }

    /**
     * The "user_flag" value written here is what isLoggedIn and isLogin return.
     */
    public void setUserFlag(boolean userFlag) {
        editor.putBoolean("user_flag", userFlag);
        editor.commit();
    }

    public boolean isUserFlag() {
        return prefs.getBoolean("user_flag", false);
    }

    /**
     * This class has no named getter for "user_tag"; getString("user_tag") reads it.
     */
    public void setUserTag(String userTag) {
        editor.putString("user_tag", userTag);
        editor.commit();
    }

    public void resetAgentsId(int agentsId) {
        editor.putInt("agents_id", 0);
        editor.commit();
    }

    public void setUserRisk(boolean userRisk) {
        editor.putBoolean("user_risk", userRisk);
        editor.commit();
    }

    public boolean isUserRisk() {
        return prefs.getBoolean("user_risk", false);
    }

    public void setStepServiceFlag(boolean strpServitceFlag) {
        editor.putBoolean("step_service_flag", strpServitceFlag);
        editor.commit();
    }

    public void setInvitationCode(String invitationCode) {
        editor.putString("invitationCode", invitationCode);
        editor.commit();
    }

    public String getInvitationCode() {
        return prefs.getString("invitationCode", "");
    }

    public void setClientType(String clientType) {
        editor.putString("clientType", clientType);
        editor.commit();
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public void setConnect(Boolean isConnect) {
        editor.putBoolean("isConnect", isConnect);
        editor.commit();
    }

    /**
     * False until a connection state has been stored; isDeviceConnected returns the same value.
     */
    public boolean isConnect() {
        return prefs.getBoolean("isConnect", false);
    }

    public void setReferenceRequestCode(int requestCode) {
        editor.putInt("reference_requestcode", requestCode);
        editor.commit();
    }

    public int getReferenceRequestCode() {
        return prefs.getInt("reference_requestcode", 0);
    }

    public void setLastWarnLowTime(String lastWarnLowTime) {
        editor.putString("last_warn_low_time", lastWarnLowTime);
        editor.commit();
    }

    public String getLastWarnLowTime() {
        return prefs.getString("last_warn_low_time", "");
    }

    public void setLastWarnHighTime(String lastWarnHighTime) {
        editor.putString("last_warn_high_time", lastWarnHighTime);
        editor.commit();
    }

    public String getLastWarnHighTime() {
        return prefs.getString("last_warn_high_time", "");
    }

    public void setMonitoring(boolean monitoring) {
        editor.putBoolean("sm_monitoring", monitoring);
        editor.commit();
    }

    /**
     * Writes under any key, so it shares storage with the named setters: setString("user_name",
     * "x") makes getUserName() return "x".
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Returns "" for a missing key; a key holding a non-string value makes getString throw
        // ClassCastException.
        return prefs.getString(key, "");
    }

    /**
     * Same shared storage as the named int setters, e.g. setInt("user_id", 5) makes getUserId()
     * return 5.
     */
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        // Returns 0 for a missing key.
        return prefs.getInt(key, 0);
    }

    public void setTipsForBalancePayment(String tipsForBalancePayment) {
        editor.putString("tipsForBalancePayment", tipsForBalancePayment);
        editor.commit();
    }

    public void setTipsForBalanceActivity(String tipsForBalanceActivity) {
        editor.putString("tipsForBalanceActivity", tipsForBalanceActivity);
        editor.commit();
    }

    public String getTipsForBalanceActivity() {
        return prefs.getString("tipsForBalanceActivity", "");
    }

    public void setDoctorGuide(String doctorGuide) {
        editor.putString("doctor_guide", doctorGuide);
        editor.commit();
    }

    public String getDoctorGuide() {
        return prefs.getString("doctor_guide", "");
    }

    public void setEatGuide(String eatGuide) {
        editor.putString("eat_guide", eatGuide);
        editor.commit();
    }

    public String getEatGuide() {
        return prefs.getString("eat_guide", "");
    }

    public void setSportGuide(String sportGuide) {
        editor.putString("sport_guide", sportGuide);
        editor.commit();
    }

    public String getSportGuide() {
        return prefs.getString("sport_guide", "");
    }

    public void setShoppingHotLine(String shoppingHotLine) {
        editor.putString("shoppingHotLine", shoppingHotLine);
        editor.commit();
    }

    public String getShoppingHotLine() {
        return prefs.getString("shoppingHotLine", "");
    }

    public void setApplyMobile(String applyMobile) {
        editor.putString("applyMobile", applyMobile);
        editor.commit();
    }

    public String getApplyMobile() {
        return prefs.getString("applyMobile", "");
    }

    public void setPaySuccess(String paySuccess) {
        editor.putString("paySuccess", paySuccess);
        editor.commit();
    }

    public String getPaySuccess() {
        return prefs.getString("paySuccess", "");
    }

    public void setPayFail(String payFail) {
        editor.putString("payFail", payFail);
        editor.commit();
    }

    public String getPayFail() {
        return prefs.getString("payFail", "");
    }

    /**
     * Negative counts are stored as 0, so a decrement from 0 gives -1 here and 0 is written.
     */
    public void setTyhAmount(int tyhamout) {
        if (tyhamout < 0) tyhamout = 0;
        // The key literal "tyh_amout" must stay exactly as written for counts already stored to be
        // read back.
        editor.putInt("tyh_amout", tyhamout);
        editor.commit();
    }

    public int getTyhAmount() {
        return prefs.getInt("tyh_amout", 0);
    }

    public void setThyVipInt(int thyvipint) {
        editor.putInt("thy_vipint", thyvipint);
        editor.commit();
    }

    public int getThyVipInt() {
        // The VIP and date values default to 2 when unset, not 0.
        return prefs.getInt("thy_vipint", 2);
    }

    public void setThyYinVipInt(int thyyinvipint) {
        editor.putInt("thy_yinvipint", thyyinvipint);
        editor.commit();
    }

    public int getThyYinVipInt() {
        return prefs.getInt("thy_yinvipint", 2);
    }

    public void setThyDateBaoInt(int thydatebaoint) {
        editor.putInt("thy_datebaoint", thydatebaoint);
        editor.commit();
    }

    public int getThyDateBaoInt() {
        return prefs.getInt("thy_datebaoint", 2);
    }

    public void setScoreSynchronousDot(boolean issynchronous) {
        editor.putBoolean("isshow_score_synchronous_dot", issynchronous);
        editor.commit();
    }

    public boolean isScoreSynchronousDot() {
        // The dot flags default to true, so each dot shows until its setter stores false.
        return prefs.getBoolean("isshow_score_synchronous_dot", true);
    }

    public void setSugarFriendLoginDot(boolean isshow) {
        editor.putBoolean("isshow_sugarfriend_login_dot", isshow);
        editor.commit();
    }

    public boolean isSugarFriendLoginDot() {
        // True until setSugarFriendLoginDot(false) is stored.
        return prefs.getBoolean("isshow_sugarfriend_login_dot", true);
    }

    public void setPersonalInfoInt(int isshowperconalinfoint) {
        editor.putInt("isshowperconalinfo_int", isshowperconalinfoint);
        editor.commit();
    }

    public int getPersonalInfoInt() {
        // Returns 0 when unset.
        return prefs.getInt("isshowperconalinfo_int", 0);
    }

    public void setSfrNoRank(boolean isshow) {
        editor.putBoolean("isshow_sfr_norank", isshow);
        editor.commit();
    }

    public boolean isSfrNoRank() {
        // True until setSfrNoRank(false) is stored.
        return prefs.getBoolean("isshow_sfr_norank", true);
    }

    public void setSendRedPacketImg(String url) {
        editor.putString("sendredpacketimg", url);
        editor.commit();
    }

    public String getSendRedPacketImg() {
        return prefs.getString("sendredpacketimg", "");
    }

    public void setSendRedPacketGi(String url) {
        editor.putString("sendredpacketgi", url);
        editor.commit();
    }

    public String getSendRedPacketGi() {
        return prefs.getString("sendredpacketgi", "");
    }

    public void setBondedDeviceAddress(String address) {
        // The address is logged through Logger.debug before the commit runs.
        editor.putString("machine_yc_binded_device_address", address);
        Logger.debug("UserSharedData", (new StringBuilder()).
                append("存储getBondedYiChengAddress  ").append(address).toString());
        editor.commit();
    }

    public String getBindedDeviceAddress() {
        // Returns "" when no device address has been stored.
        String bondedDeviceAddress = prefs.getString("machine_yc_binded_device_address", "");
        Logger.debug("UserSharedData",
                (new StringBuilder()).append("获取getBondedYiChengAddress  ").
                        append(bondedDeviceAddress).toString());
        return bondedDeviceAddress;
    }

    public void setLastestDeviceType(int deviceType) {
        editor.putInt("lastest_device_type", deviceType);
        Logger.debug("UserSharedData",
                (new StringBuilder()).append("saveLastestDeviceType  ").append(deviceType).toString());
        editor.commit();
    }

    public int getLastestDeviceType() {
        // Returns 0 when unset and logs the value read.
        int lastestDeviceType = prefs.getInt("lastest_device_type", 0);
        Logger.debug("UserSharedData", (new StringBuilder()).
                append("getLastestDeviceType  ").append(lastestDeviceType).toString());
        return lastestDeviceType;
    }

    public void setLastestDeviceStatus(int deviceStatus) {
        editor.putInt("lastest_device_status", deviceStatus);
        Logger.debug("UserSharedData",
                (new StringBuilder()).append("saveLastestDeviceStatus  ").append(deviceStatus).toString());
        editor.commit();
    }

    public int getLastestDeviceStatus() {
        // Defaults to 1, unlike the other int getters here.
        int lastestDeviceStatus = prefs.getInt("lastest_device_status", 1);
        Logger.debug("UserSharedData",
                (new StringBuilder()).append("saveLastestDeviceStatus  ").append(lastestDeviceStatus).toString());
        return lastestDeviceStatus;
    }

    public void setPhysicalType(int phyType) {
        editor.putInt("physicalType", phyType);
        editor.commit();
    }

    public int getPhysicalType() {
        // Returns 0 when unset.
        return prefs.getInt("physicalType", 0);
    }

    public void setMeatTimeScope(String meatscope) {
        editor.putString("meattimescope", meatscope);
        editor.commit();
    }

    public String getMeatTimeScope() {
        return prefs.getString("meattimescope", "");
    }

    public void setSaveSugarNormal(String sugarnormal) {
        editor.putString("savesugarnormal", sugarnormal);
        editor.commit();
    }

    public String getSaveSugarNormal() {
        return prefs.getString("savesugarnormal", "");
    }

    public void clearAll() {
        // clear() followed by commit removes every key in the file, including the device address
        // and all flags; afterwards each getter returns its default, so isScoreSynchronousDot
        // becomes true again.
        editor.clear().commit();
    }

    public void setPopupTime(long time) {
        editor.putLong("popuptime", time);
        editor.commit();
    }

    public long getPopupTime() {
        // Returns 0 when no popup time has been stored.
        return prefs.getLong("popuptime", 0);
    }

    // The screens read several of the values above under other names; these are the same values.

    public int getCid() {
        // getCid, getClientId and getId all read "user_id" through getUserId, so they return 0
        // when unset.
        return getUserId();
    }

    public int getClientId() {
        return getUserId();
    }

    public int getId() {
        return getUserId();
    }

    public String getMobile() {
        // getMobile, getPhone and getAccount all read "user_phone".
        return getUserPhone();
    }

    public String getPhone() {
        return getUserPhone();
    }

    public String getAccount() {
        return getUserPhone();
    }

    public String getName() {
        return getUserName();
    }

    public String getNickName() {
        return getNickname();
    }

    public String getHeadImage() {
        // getHeadImage and getAvatarUrl both read "user_headPortrait".
        return getHeadPortrait();
    }

    public String getAvatarUrl() {
        return getHeadPortrait();
    }

    public String getProvince() {
        // getProvince and getCity read the GPS keys "gps_province" and "gps_city".
        return getGpsProvince();
    }

    public String getCity() {
        return getGpsCity();
    }

    public String getDistrict() {
        // getDistrict returns the delivery district from "user_receiver_district", not a GPS
        // value.
        return getReceiverDistrict();
    }

    public String getReceiverArea() {
        return getReceiverDistrict();
    }

    public String getReceiverName() {
        return getReceiver();
    }

    public String getReceiverMobile() {
        // Reads "user_receiver_phone", which is separate from the user's own phone in
        // "user_phone".
        return getReceiverPhone();
    }

    public String getAddressDetail() {
        // Reads "user_receiver_address".
        return getReceiverAddress();
    }

    public String getDeliverId() {
        return getReceiverId();
    }

    public boolean isGuestMode() {
        // isGuestMode and isVisitor both read "is_guest", false when unset.
        return isGuest();
    }

    public boolean isVisitor() {
        return isGuest();
    }

    public boolean isLoggedIn() {
        // isLoggedIn and isLogin read "user_flag", set by setUserFlag, and are false until it has
        // been stored.
        return isUserFlag();
    }

    public boolean isLogin() {
        return isUserFlag();
    }

    public void setBindedDeviceAddress(String address) {
        // Forwards to setBondedDeviceAddress, so this write is logged as well.
        setBondedDeviceAddress(address);
    }

    public void setDeviceConnected(boolean connected) {
        // Forwards to setConnect, so the same "isConnect" key is written.
        setConnect(connected);
    }

    public boolean isDeviceConnected() {
        return isConnect();
    }

    public void setGender(int gender) {
        // Writes "user_sex" exactly as setUserSex does.
        setUserSex(gender);
    }

    public String getHeight() {
        // Returns "0" when no height is stored, as getUserHeight does.
        return getUserHeight();
    }

    public String getBirthday() {
        // Returns "" when no birthday is stored.
        return getUserBirthday();
    }
}
