/*
 * Pairs an integer time type code with its display text for blood sugar uploads; neither value is
 * checked against the other.
 */
package com.torriren.sugar.bean.manager;

/**            
 * @Description: 血糖上传时常用到的时间类型
 */
public class SugarTimeTypeBean {

	private int timeType;//时间类型
	private String typeText;

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}
	
}
