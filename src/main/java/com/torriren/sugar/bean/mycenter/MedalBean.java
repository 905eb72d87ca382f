/*
 * Groups the three medal results, hard, heart and valid, in one object; each is null until its
 * setter runs.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * @ClassName: MedalBean
 * @Description: 勋章
 * 
 */
public class MedalBean {

	private MedalHardResultBean hardResult;
	private MedalHeartResultBean heartResult;
	private MedalValidResultBean validResult;
	public MedalHardResultBean getHardResult() {
		return hardResult;
	}
	public void setHardResult(MedalHardResultBean hardResult) {
		this.hardResult = hardResult;
	}
	public MedalHeartResultBean getHeartResult() {
		return heartResult;
	}
	public void setHeartResult(MedalHeartResultBean heartResult) {
		this.heartResult = heartResult;
	}
	public MedalValidResultBean getValidResult() {
		return validResult;
	}
	public void setValidResult(MedalValidResultBean validResult) {
		this.validResult = validResult;
	}
	@Override
	public String toString() {
		// Builds the text from each nested bean's own toString, so a null part prints as "null"
		// and the hard and valid parts expand to their full field lists.
		return "MedalBean [hardResult=" + hardResult + ", heartResult="
				+ heartResult + ", validResult=" + validResult + "]";
	}
	
}
