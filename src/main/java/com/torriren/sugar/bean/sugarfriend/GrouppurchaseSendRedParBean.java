/*
 * Holds an amount, a head portrait and a nickname. getName/setName and getPar/setPar access
 * nickname and redPar, so the accessor names differ from the field names.
 */
package com.torriren.sugar.bean.sugarfriend;

public class GrouppurchaseSendRedParBean {
    private float redPar;
    private String headPortrait;
    private String nickname;

    public String getName() {
        return nickname;
    }

    public void setName(String nickname) {
        this.nickname = nickname;
    }

    public float getPar() {
        return redPar;
    }

    public void setPar(float redPar) {
        this.redPar = redPar;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
