/*
 * One message in a feedback thread: who sent it, its text, its time and whether sending worked.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 一条反馈对话
 */
public class FeedBackContentListBean {

	private int type;// 0 医生，1 病患
	private String suggestion;// 内容
	private String createTime;// 时间
	/**
	 * Defaults to false, so a new instance counts as not sent until setFlag(true) is called.
	 */
	private boolean flag;// 是否发送成功

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSuggestion() {
		return suggestion;
	}
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
