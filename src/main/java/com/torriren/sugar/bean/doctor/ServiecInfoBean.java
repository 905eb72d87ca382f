/*
 * Pairs a purchase time string with a remaining count. residualTimes reads 0 and buyTime reads
 * null until they are set.
 */
package com.torriren.sugar.bean.doctor;

public class ServiecInfoBean {
private String buyTime;
private int residualTimes;
public int getResidualTimes() {
	return residualTimes;
}

public void setResidualTimes(int residualTimes) {
	this.residualTimes = residualTimes;
}

public String getBuyTime() {
	return buyTime;
}

public void setBuyTime(String buyTime) {
	this.buyTime = buyTime;
}




	

}
