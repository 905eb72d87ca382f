/*
 * Carries the conclusion text of a pulse oximeter reading; it is read-only.
 */
package com.torriren.sugar.bean.machine;

/**
 * 血氧仪测量结果
 */
public class BloodOxygen {

    private String result;//测量结论

    public String getResult() {
        return result;
    }
}
