/*
 * Plain bean with two image strings, a baseUrl string, an int articleId and an int score. Each
 * setter stores its value unchanged.
 */
package com.torriren.sugar.bean.sugarfriend;

public class SugarFriendPublishArticleSucceedBean {
	private String hdImages;

	private String thumbnails;
	/**
	 * articleId and score are primitive ints, so when unset they read as 0 rather than null,
	 * unlike the String fields.
	 */
	private int articleId;
	private String baseUrl;
	private int score;

	public String getHdImages() {
		return hdImages;
	}

	public void setHdImages(String hdImages) {
		this.hdImages = hdImages;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
