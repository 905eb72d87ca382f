/*
 * Holds one feedback thread, with the cid, cname, mobile, head portrait and uid values next to the
 * FeedBackContentListBean messages. All are passed through plain accessors.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

/**
 * 反馈记录
 */
public class FeedBackListBean {

	private int cid;
	private String cname;
	private String mobile;
	private String headPortrait;
	private int uid;
	/**
	 * setList stores the passed list itself, so later changes to that list show through getList.
	 */
	private List<FeedBackContentListBean> list;// 对话列表

	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public List<FeedBackContentListBean> getList() {
		return list;
	}
	public void setList(List<FeedBackContentListBean> list) {
		this.list = list;
	}
}
