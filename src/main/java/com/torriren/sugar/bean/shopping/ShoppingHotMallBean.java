/*
 * Holds a shop home page payload: a result code and message, a base URL, a welcome poster link and
 * four lists for banners, recommendations, goods and group purchases. The lists start empty, so
 * the getters return an empty list rather than null until a setter stores something else. The
 * class is Serializable with a fixed serialVersionUID of 1, so every list element type must also
 * be serializable for the object to be written.
 */
package com.torriren.sugar.bean.shopping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 1、名称：ShoppingHotMallBean.java
 * 2、功能：商城未登录的bean
 *
 */
public class ShoppingHotMallBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;
	private String baseUrl;
	private String groupWelcomeImageURL;	//首次进入弹层海报链接
	private List<ShoppingHotMallBannerBean> bannerArray = new ArrayList<ShoppingHotMallBannerBean>();  //轮播图
	private List<ShoppingHotMallRecommendBean> recommendArray = new ArrayList<ShoppingHotMallRecommendBean>();  //轮播图下面的小图标和数据
	private List<ShoppingHotMallGoodBean> goodsArray= new ArrayList<ShoppingHotMallGoodBean>();  //好物
	private List<ShoppingGroupPurchaseBean> groupPurchaseArray= new ArrayList<ShoppingGroupPurchaseBean>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ShoppingHotMallBannerBean> getBannerArray() {
		return bannerArray;
	}

	public void setBannerArray(List<ShoppingHotMallBannerBean> bannerArray) {
		this.bannerArray = bannerArray;
	}

	public List<ShoppingHotMallRecommendBean> getRecommendArray() {
		return recommendArray;
	}

	public void setRecommendArray(List<ShoppingHotMallRecommendBean> recommendArray) {
		this.recommendArray = recommendArray;
	}

	public List<ShoppingHotMallGoodBean> getGoodsArray() {
		return goodsArray;
	}

	public void setGoodsArray(List<ShoppingHotMallGoodBean> goodsArray) {
		this.goodsArray = goodsArray;
	}

	/**
	 * getBaskUrl and setBaskUrl read and write the same baseUrl field as getBaseUrl and
	 * setBaseUrl, so either pair sees the other's changes.
	 */
	public String getBaskUrl() {
		return baseUrl;
	}

	public void setBaskUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public List<ShoppingGroupPurchaseBean> getGroupPurchaseArray() {
		return groupPurchaseArray;
	}

	public void setGroupPurchaseArray(List<ShoppingGroupPurchaseBean> groupPurchaseArray) {
		this.groupPurchaseArray = groupPurchaseArray;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getGroupWelcomeImageURL() {
		return groupWelcomeImageURL;
	}

	public void setGroupWelcomeImageURL(String groupWelcomeImageURL) {
		this.groupWelcomeImageURL = groupWelcomeImageURL;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
