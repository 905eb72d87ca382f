/*
 * Holds a ServiecInfoBean together with a list of strings in docServiceTime. The getters return,
 * and the setters store, the very objects they are given.
 */
package com.torriren.sugar.bean.doctor;

import java.util.List;

public class BuyPhoneBean {

	private ServiecInfoBean serviecInfo;
	private List<String>	docServiceTime ;
	
	
	public List<String> getDocServiceTime() {
		return docServiceTime;
	}
	public void setDocServiceTime(List<String> docServiceTime) {
		this.docServiceTime = docServiceTime;
	}
	public ServiecInfoBean getServiecInfo() {
		return serviecInfo;
	}
	public void setServiecInfo(ServiecInfoBean serviecInfo) {
		this.serviecInfo = serviecInfo;
	}
	
}
