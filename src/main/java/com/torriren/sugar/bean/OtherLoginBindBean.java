package com.torriren.sugar.bean;

/**
 * 第三方账号绑定情况
 */
public class OtherLoginBindBean {

    private int compSource;//来源：0 未绑定，3 QQ，6 微信
    private String nickName;//第三方昵称

    public int getCompSource() {
        return compSource;
    }

    public String getNickName() {
        return nickName;
    }
}
