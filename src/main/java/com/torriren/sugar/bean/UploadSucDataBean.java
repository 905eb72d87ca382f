/*
 * Holds an int isUpgrade flag, an int score and a MedalHardResultBean. It is Serializable, so it
 * can be written with standard Java serialization.
 */
package com.torriren.sugar.bean;

import com.torriren.sugar.bean.mycenter.MedalHardResultBean;

import java.io.Serializable;

public class UploadSucDataBean implements Serializable{

  public UploadSucDataBean() {
  }
    private int isUpgrade;
    /**
     * Serializing this bean with a non-null medal requires MedalHardResultBean to be Serializable
     * too.
     */
    private MedalHardResultBean medal;
    private int score;

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public MedalHardResultBean getMedal() {
        return medal;
    }

    public void setMedal(MedalHardResultBean medal) {
        this.medal = medal;
    }
}
