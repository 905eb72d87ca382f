/*
 * Plain data holder with two string fields; each getter returns whatever its setter last stored,
 * or null before any setter runs.
 */
package com.torriren.sugar.bean.mycenter;

/**
 * 页面提示：位置键和提示内容
 */
public class PageTipsBean {

	private String position;
	private String content;

	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
