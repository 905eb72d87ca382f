/*
 * Holds one predicted complication with its symptom text, advice, two probability figures and a
 * threshold value. It is Serializable so it can be passed whole. It performs no computation, so
 * comparing a probability with the threshold is left to the code that reads it.
 */
package com.torriren.sugar.bean.risk;

import java.io.Serializable;

/**
 * 香港大学评估结果可能出现的并发症  获取项目id - 10 获取下一年可能会出现的并发症症状展示bean
 */

public class ComplicationResultBean implements Serializable{

    private String complication;        //并发症
    /**
     * Stored as a double with no range check, so any value the source sends, including negatives
     * or values above 100, is kept as is.
     */
    private double probability;         //可能性百分比 常规
    private double ageProbability;      //可能性百分比 年龄调整
    private String symptom;             //并发症症状
    private String suggestion;          //医生建议
    private double criticalValue;      //临界点

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public double getAgeProbability() {
        return ageProbability;
    }

    public void setAgeProbability(double ageProbability) {
        this.ageProbability = ageProbability;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public double getCriticalValue() {
        return criticalValue;
    }

    public void setCriticalValue(double criticalValue) {
        this.criticalValue = criticalValue;
    }
}
