/*
 * Bundles three medal results, hard, heart and valid, each a separate bean type, behind simple
 * accessors.
 */
package com.torriren.sugar.bean.personalcenter;

/** 
* @Description:TODO(勋章实体类) 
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
	/**
	 * toString concatenates each result, so its output depends on each nested bean's own toString.
	 * Any result that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "MedalBean [hardResult=" + hardResult + ", heartResult="
				+ heartResult + ", validResult=" + validResult + "]";
	}
	
	
}
