/*
 * Marker type with no fields or methods; instances carry no state.
 */
package com.torriren.sugar.bean;

public class NoDataBean {//暂无数据
}
