/*
 * Holds one string identifier with a getter and setter. Being a String, it may be null or empty,
 * and nothing checks it.
 */
package com.torriren.sugar.bean.lookdoctor;

public class DBuyServiceBean {
    private String pictureConsultingId;

    public String getPictureConsultingId() {
        return pictureConsultingId;
    }

    public void setPictureConsultingId(String pictureConsultingId) {
        this.pictureConsultingId = pictureConsultingId;
    }
}
