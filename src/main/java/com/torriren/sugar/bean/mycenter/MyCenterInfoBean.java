/*
 * Holds the data for the personal center home page: balance, points, red envelope count, name,
 * mobile and portrait. It also holds three medal levels with the full MedalBean detail, three VIP
 * flags, a WeChat icon flag with its url, and a doctorAmount count.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * @ClassName: MyCenterInfoBean
 * @Description: 我的首页
 * 
 */
public class MyCenterInfoBean {
	/**
	 * Balance is a float, which cannot hold every decimal cent exactly; RechargeGetBean keeps its
	 * balance as a String instead.
	 */
	private float balance; // 余额
	private int integral; // 积分
	private int redEnvelopeCount; // 红包
	private String name;// 用户名字
	private String mobile;// 手机号
	private String portrait;// 头像
	/**
	 * The levels are plain ints that summarize each medal, while medalDetail carries the full
	 * medal beans. The two are set separately, and nothing here keeps them in agreement.
	 */
	private int hardLevel; // 血铠甲勋章
	private int validLevel; // 有效勋级
	private int heartLevel; // 心暖 	
	private MedalBean medalDetail;  /*勋章实体*/
	
	/**
	 * nvVip, isVip and isOldVip are independent int flags, and nothing here makes them exclusive,
	 * so a user can carry any mix of them.
	 */
	private int nvVip;//女性用户 vip
	private int isVip;//成为专家用户，vip
	private int isOldVip;//家庭医生vip
	
	private int isShowWechatRed; // 是否显示微信点赞图标
	
	/**
	 * Paired with isShowWechatRed, but the url is stored whether or not that flag is set.
	 */
	private String url; //点赞跳转地址

	/**
	 * Kept as a String although it names a count, so a number must be parsed from it.
	 */
	private String doctorAmount; //已解决多少个问题
	
	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getRedEnvelopeCount() {
		return redEnvelopeCount;
	}

	public void setRedEnvelopeCount(int redEnvelopeCount) {
		this.redEnvelopeCount = redEnvelopeCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getHardLevel() {
		return hardLevel;
	}

	public void setHardLevel(int hardLevel) {
		this.hardLevel = hardLevel;
	}

	public int getValidLevel() {
		return validLevel;
	}

	public void setValidLevel(int validLevel) {
		this.validLevel = validLevel;
	}

	public int getHeartLevel() {
		return heartLevel;
	}

	public void setHeartLevel(int heartLevel) {
		this.heartLevel = heartLevel;
	}
	
	public MedalBean getMedalDetail() {
		return medalDetail;
	}

	public void setMedalDetail(MedalBean medalDetail) {
		this.medalDetail = medalDetail;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getIsOldVip() {
		return isOldVip;
	}

	public void setIsOldVip(int isOldVip) {
		this.isOldVip = isOldVip;
	}

	public int getIsShowWechatRed() {
		return isShowWechatRed;
	}

	public void setIsShowWechatRed(int isShowWechatRed) {
		this.isShowWechatRed = isShowWechatRed;
	}
	public int getNvVip() {
		return nvVip;
	}

	public void setNvVip(int nvVip) {
		this.nvVip = nvVip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDoctorAmount() {
		return doctorAmount;
	}

	public void setDoctorAmount(String doctorAmount) {
		this.doctorAmount = doctorAmount;
	}

}
