/*
 * One strip claim entry, with its time and description both kept as text through plain accessors.
 * No date parsing happens here.
 */
package com.torriren.sugar.bean.mycenter.controlsugargold;

/**
 * 一条试纸领取记录
 */
public class ApplyTestStripsBean {

	private String applyTime;// 领取时间
	private String content;// 内容

	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
