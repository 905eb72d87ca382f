/*
 * Lists one assessment report by id, type, modyType and creation time, with plain accessors and no
 * checks on the type codes.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 一份评估报告
 */
public class AssessReportBean {

	private int evalId;
	private int type;// 1 旧报告，2 风险评估
	private int modyType;// 糖尿病类型
	/**
	 * The creation time stays text and is never parsed here.
	 */
	private String createTime;

	public int getEvalId() {
		return evalId;
	}
	public void setEvalId(int evalId) {
		this.evalId = evalId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getModyType() {
		return modyType;
	}
	public void setModyType(int modyType) {
		this.modyType = modyType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
