/*
 * Keeps the signed-in user's profile, login flags, delivery address, chart settings and similar
 * values in one private SharedPreferences file named user_share_data. Each value has its own fixed
 * key. getInstance must run first with a Context, because it creates the single instance and fills
 * in the static preferences and editor that every save and get method uses. Each save method puts
 * one value through the shared editor and commits it at once. Each get method reads the same key
 * back, with a default when the key is absent: null, an empty string, "0", 0 or false, depending
 * on the field.
 */
package com.torriren.sugar.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedData {
	private static UserSharedData mUserSharedData;
	static SharedPreferences mSharedPreferences;
	/**
	 * One editor is kept for the life of the process and reused by every save method. Since each
	 * save commits right after its put, no change waits in the editor between calls.
	 */
	static SharedPreferences.Editor mEditor;

	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test under the class lock stops two first callers from both building it. The Context
	 * is used only on that first call; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static UserSharedData getInstance(Context context) {
		if (mUserSharedData == null) {
			synchronized (UserSharedData.class) {
				if (mUserSharedData == null) {
					mUserSharedData = new UserSharedData();
					// MODE_PRIVATE keeps the file to this app; any other code in the app that
					// opens user_share_data reads the same stored values.
					mSharedPreferences = context.getSharedPreferences(
							"user_share_data",
							Context.MODE_PRIVATE);
					mEditor = mSharedPreferences.edit();
				}
			}
		}
		return mUserSharedData;
	}

	/**
	 * 用户id
	 */

	public void saveUserID(int user_id) {
		mEditor.putInt("user_id", user_id);
		// commit writes synchronously before returning, so the value is stored before the next
		// statement runs. Every save method in this class follows the same put-then-commit
		// pattern.
		mEditor.commit();
	}

	public int getUserID() {
		// 0 comes back both when no id was saved and when 0 itself was saved, so the two cases
		// can't be told apart here.
		return mSharedPreferences.getInt("user_id", 0);
	}

	/* 游客登录标志 */
	public void saveGuestFlag(boolean flag) {
		mEditor.putBoolean("is_guest", flag);
		mEditor.commit();
	}

	public boolean getGuestFlag() {
		// is_guest and user_flag are separate keys, and this class never ties them together, so
		// both flags can be true at once.
		return mSharedPreferences.getBoolean("is_guest", false);
	}

	/* 游客ID */
	public void saveGuestId(int user_guest_id) {
		mEditor.putInt("guest_id", user_guest_id);
		mEditor.commit();
	}

	public int getGuestId() {
		return mSharedPreferences.getInt("guest_id", 0);
	}

	/* 用户名 */
	public void saveName(String name) {
		mEditor.putString("user_name", name);
		mEditor.commit();
	}

	public String getName() {
		// Before a name is saved this returns null, not an empty string, so callers must check for
		// null; getPhone and getBirthDay return "" instead.
		return mSharedPreferences.getString("user_name", null);
	}

	/* 密码 */
	public void savePwd(String pwd) {
		mEditor.putString("user_pwd", pwd);
		mEditor.commit();
	}

	public String getPwd() {
		return mSharedPreferences.getString("user_pwd", null);
	}

	/* 电话 */
	public void savePhone(String phone) {
		mEditor.putString("user_phone", phone);
		mEditor.commit();
	}

	public String getPhone() {
		return mSharedPreferences.getString("user_phone", "");
	}

	/* 生日 */
	public void saveBirthDay(String birthDay) {
		mEditor.putString("user_birthday", birthDay);
		mEditor.commit();
	}

	public String getBirthDay() {
		return mSharedPreferences.getString("user_birthday", "");
	}

	/* 身高 */
	public void saveHeight(String height) {
		mEditor.putString("user_height", height);
		mEditor.commit();
	}

	public String getHeight() {
		// Height and weight are kept as strings and default to "0", so an unset value still parses
		// as the number 0.
		return mSharedPreferences.getString("user_height", "0");
	}

	/* 体重 */
	public void saveWeight(String weight) {
		mEditor.putString("user_weight", weight);
		mEditor.commit();
	}

	public String getWeight() {
		return mSharedPreferences.getString("user_weight", "0");
	}

	/* 性别 */
	public void saveSex(int sex) {
		mEditor.putInt("user_sex", sex);
		mEditor.commit();
	}

	public int getSex() {
		return mSharedPreferences.getInt("user_sex", 0);
	}

	/* 积分 */
	public void saveIntegral(int integral) {
		mEditor.putInt("user_integral", integral);
		mEditor.commit();
	}

	public int getIntegral() {
		return mSharedPreferences.getInt("user_integral", 0);
	}

	/* 红包总额 */
	public void saveRedEnvelopeCount(int redEnvelopeCount) {
		mEditor.putInt("user_redEnvelopeCount", redEnvelopeCount);
		mEditor.commit();
	}

	public int getRedEnvelopeCount() {
		return mSharedPreferences.getInt("user_redEnvelopeCount", 0);
	}

	/* 余额 */
	public void saveBalance(String balance) {
		mEditor.putString("user_balance", balance);
		mEditor.commit();
	}

	public String getBalance() {
		// Balance is a string too, and defaults to "0" when unset.
		return mSharedPreferences.getString("user_balance", "0");
	}

	/* 地区 */
	public void saveDistrict(String address_detail) {
		// The argument is stored under the district key, the same key getDistrict reads back.
		mEditor.putString("user_receiver_district", address_detail);
		mEditor.commit();
	}

	public String getDistrict() {
		// Every receiver field from here through getReceiverId returns null when unset.
		return mSharedPreferences
				.getString("user_receiver_district", null);
	}

	/* 地址 */
	public void saveReceiverAddress(String receiverAddress) {
		mEditor.putString("user_receiver_address", receiverAddress);
		mEditor.commit();
	}

	public String getReceiverAddress() {
		return mSharedPreferences.getString(
				"user_receiver_address", null);
	}

	/* 接收人 */
	public void saveReceiver(String receiver) {
		mEditor.putString("user_receiver", receiver);
		mEditor.commit();
	}

	public String getReceiver() {
		return mSharedPreferences.getString("user_receiver", null);
	}

	/* 邮编 */
	public void savePostCode(String postcode) {
		mEditor.putString("user_receiver_postcode", postcode);
		mEditor.commit();
	}

	public String getPostCode() {
		return mSharedPreferences.getString(
				"user_receiver_postcode", null);
	}

	/* 手机号 */
	public void saveReceiverMobile(String ReceiverMobile) {
		// This key, user_receiver_phone, is separate from user_phone used by savePhone, so the
		// receiver's mobile and the user's own phone are kept apart.
		mEditor.putString("user_receiver_phone", ReceiverMobile);
		mEditor.commit();
	}

	public String getReceiverMobile() {
		return mSharedPreferences.getString(
				"user_receiver_phone", null);
	}

	/* 收货地址id */
	public void saveReceiverId(String ReceiverId) {
		mEditor.putString("user_receiver_id", ReceiverId);
		mEditor.commit();
	}

	public String getReceiverId() {
		return mSharedPreferences.getString("user_receiver_id",
				null);
	}

	/*
	 * 用户昵称
	 */
	public void saveNickName(String nickname) {
		mEditor.putString("user_nickname", nickname);
		mEditor.commit();
	}

	public String getNickName() {
		return mSharedPreferences.getString("user_nickname", null);
	}

	/*
	 * 用户头像
	 */
	public void saveHeadPortrait(String headPortrait) {
		mEditor.putString("user_headPortrait", headPortrait);
		mEditor.commit();
	}

	/**
	 * A t query parameter carrying the current milliseconds is added on each call. For example, a
	 * stored "a.png" comes back as "a.png?t=" followed by the clock value, so calls made in
	 * different milliseconds return different strings. With nothing stored, the result is just
	 * "?t=" and the number.
	 */
	public String getHeadPortrait() {
		return mSharedPreferences.getString("user_headPortrait",
				"") + "?t=" + System.currentTimeMillis();
	}

	/*
	 * 用户登录标示
	 */
	public void saveFlag(boolean flag) {
		mEditor.putBoolean("user_flag", flag);
		mEditor.commit();
	}

	public boolean getFlag() {
		return mSharedPreferences.getBoolean("user_flag", false);
	}

	/*
	 * 环信注册标示
	 */
	public void saveHuanXinRegisterFlag(boolean flag) {
		mEditor.putBoolean("huanxin_register_flag", flag);
		mEditor.commit();
	}

	public boolean getHuanXinRegisterFlag() {
		return mSharedPreferences.getBoolean("huanxin_register_flag",
				false);
	}

	/*
	 * 是否从新手引导页面过来的
	 */
	public void saveFromLoading(boolean flag) {
		// Read back by isFromLoading; the flag stays true until it is saved as false again.
		mEditor.putBoolean("user_loading", flag);
		mEditor.commit();
	}

	public boolean isFromLoading() {
		return mSharedPreferences.getBoolean("user_loading", false);
	}

	/*
	 * 用户标签
	 */
	public void saveTag(String tag) {
		mEditor.putString("user_tag", tag);
		mEditor.commit();
	}

	public String getTag() {
		return mSharedPreferences.getString("user_tag", null);
	}

	/*
	 * 检测次数
	 */
	public void saveTestNumber(String testNumber) {
		// The test count is kept as a string, and getTestNumber returns null until one is saved.
		mEditor.putString("user_test", testNumber);
		mEditor.commit();
	}

	public String getTestNumber() {
		return mSharedPreferences
				.getString("user_test", null);
	}

	/*
	 * 加载图片的名字
	 */
	public void saveLoadName(String name) {
		mEditor.putString("load_img_name", name);
		mEditor.commit();
	}

	public String getLoadName() {
		return mSharedPreferences.getString("load_img_name", null);
	}

	/*
	 * 经销商id
	 */
	public void saveAgents(int agentsId) {
		mEditor.putInt("agents_id", agentsId);
		mEditor.commit();
	}

	public int getAgents() {
		return mSharedPreferences.getInt("agents_id", 0);
	}

	/*
	 * 风险评估标示
	 */
	public void saveRisk(boolean flag) {
		mEditor.putBoolean("user_risk", flag);
		mEditor.commit();
	}

	public boolean getRisk() {
		return mSharedPreferences.getBoolean("user_risk", false);
	}

	/*
	 * 登陆后记步服务
	 */

	public void saveStepServiceFlag(boolean flag) {
		mEditor.putBoolean("step_service_flag", flag);
		mEditor.commit();
	}

	public boolean getStepServiceFlag() {
		return mSharedPreferences.getBoolean("step_service_flag",
				false);
	}

	/*
	 * 免费用户标示
	 */
	public void saveFree(int free) {
		mEditor.putInt("user_free", free);
		mEditor.commit();
	}

	public int getFree() {
		return mSharedPreferences.getInt("user_free", 0);
	}

	/*
	 * 邀请码
	 */
	public void saveInvitationCode(String invitationCode) {
		mEditor.putString("invitationCode", invitationCode);
		mEditor.commit();
	}

	public String getInvitationCode() {
		return mSharedPreferences.getString("invitationCode",
				null);
	}

	/*
	 * 清除webview缓存
	 */
	public void saveClearWeb(int times) {
		// Kept as an int under clear_web_times, with 0 when it was never saved.
		mEditor.putInt("clear_web_times", times);
		mEditor.commit();
	}

	public int getClearWeb() {
		return mSharedPreferences.getInt("clear_web_times", 0);
	}

	/*
	 * 登陆测量来源
	 */
	public void saveClientType(String clientType) {
		mEditor.putString("clientType", clientType);
		mEditor.commit();
	}

	public String getClientType() {
		return mSharedPreferences.getString("clientType", null);
	}

	/* 吸烟时间 */
	public void saveSmokeTime(String smokeTime) {
		mEditor.putString("user_smoketime", smokeTime);
		mEditor.commit();
	}

	public String getSmokeTime() {
		return mSharedPreferences.getString("user_smoketime", null);
	}

	/* 血糖图表显示类型 */
	public void saveSugarShowType(int showType) {
		// The sugar, eat and press chart types each have their own key and default to 0, so
		// changing one never affects the others.
		mEditor.putInt("sugar_type", showType);
		mEditor.commit();
	}

	public int getSugarShowType() {
		return mSharedPreferences.getInt("sugar_type", 0);
	}

	/* 饮食图表显示类型 */
	public void saveEatShowType(int showType) {
		mEditor.putInt("eat_type", showType);
		mEditor.commit();
	}

	public int getEatShowType() {
		return mSharedPreferences.getInt("eat_type", 0);
	}

	/* 血压图表显示类型 */
	public void savePressShowType(int showType) {
		mEditor.putInt("press_type", showType);
		mEditor.commit();
	}

	public int getPressShowType() {
		return mSharedPreferences.getInt("press_type", 0);
	}

	/* 编辑血糖记录上次日期 */
	public void saveSugarTableTestDate(String testDate) {
		// The last edit date defaults to "" and the last test type to 0, so a first edit starts
		// with no remembered date.
		mEditor.putString("sugar_table_time", testDate);
		mEditor.commit();
	}

	public String getSugarTableTestDate() {
		return mSharedPreferences.getString(
				"sugar_table_time", "");
	}

	/* 编辑血糖记录上次类型 */
	public void saveSugarTableTestType(int type) {
		mEditor.putInt("test_sugar_type", type);
		mEditor.commit();
	}

	public int getSugarTableTestType() {
		return mSharedPreferences
				.getInt("test_sugar_type", 0);
	}

}
