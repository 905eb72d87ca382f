package com.torriren.sugar.bean.vipservices;

import com.torriren.sugar.bean.lookdoctor.DEvaluationBean;

/**
 * 可选的VIP医生
 */
public class VipSelectDoctorBean {

    private String doctorId;//医生id
    private String name;//姓名
    private String headImage;//头像
    private String hospital;//医院
    private String education;//职称
    private String resume;//擅长
    private double star;//星级
    private int discussSumNum;//评价人数
    private int isRecommend;//是否推荐
    private DEvaluationBean appraiseList;//最新一条评价

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHospital() {
        return hospital;
    }

    public String getEducation() {
        return education;
    }

    public String getResume() {
        return resume;
    }

    public double getStar() {
        return star;
    }

    public int getDiscussSumNum() {
        return discussSumNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public DEvaluationBean getAppraiseList() {
        return appraiseList;
    }
}
