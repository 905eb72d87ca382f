/*
 * Serializable holder for one complication result. It shares five fields with
 * ComplicationResultBean, lacks that class's threshold value and adds a free-text compare string.
 */
package com.torriren.sugar.bean.risk;

import java.io.Serializable;

public class ConfirmResultComplicationBean implements Serializable {


    /**
     * complication :
     * probability : 2.5
     * ageProbability : 1.5
     * suggestion :
     */
    private String complication; //并发症
    /**
     * The sample values in the doc comment above, 2.5 and 1.5, show the two doubles carrying one
     * decimal place; no rounding or range check happens here.
     */
    private double probability;   //常规
    private double ageProbability;  //年龄
    private String suggestion;      //建议
    private String symptom;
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

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }


    /**
     * Declared after the other accessors but an ordinary property like the rest; its text is
     * stored without any parsing.
     */
    private String comparestr;

    public String getComparestr() {
        return comparestr;
    }

    public void setComparestr(String comparestr) {
        this.comparestr = comparestr;
    }







}
