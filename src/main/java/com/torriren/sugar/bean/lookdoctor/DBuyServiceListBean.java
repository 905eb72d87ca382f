package com.torriren.sugar.bean.lookdoctor;

public class DBuyServiceListBean {
}
