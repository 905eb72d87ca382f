package com.torriren.sugar.bean;

/**
 * 健康分
 */
public class Score {

}
