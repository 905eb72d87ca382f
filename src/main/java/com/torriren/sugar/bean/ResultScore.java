/*
 * Wraps a single Score object in its data field, which is null until set.
 */
package com.torriren.sugar.bean;

public class ResultScore {

    private Score data;

    public Score getData() {
        return data;
    }

    public void setData(Score data) {
        this.data = data;
    }
}
