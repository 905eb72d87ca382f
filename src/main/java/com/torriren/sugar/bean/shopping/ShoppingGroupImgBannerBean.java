/*
 * Holds one banner image URL string, and the class declares no accessors for it.
 */
package com.torriren.sugar.bean.shopping;

/**
 * 1、名称：ShoppingGroupImgBannerBean.java
 * 2、功能：针对banner数据
 *
 */
public class ShoppingGroupImgBannerBean {

    private String imageUrl;
}
