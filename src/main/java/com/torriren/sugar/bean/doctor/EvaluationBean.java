/*
 * Holds one user's review of a doctor: the client id and phone of the writer, the text, a rank and
 * a time. Every field except clientId also has a getter.
 */
package com.torriren.sugar.bean.doctor;

/**
 * 用户对医生的一条评价
 */
public class EvaluationBean {

	private int clientId;
	private String clientPhone;
	private String content;
	private String name;
	/**
	 * rank is a whole number, and nothing here limits its range.
	 */
	private int rank;
	private String time;

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getClientPhone() {
		return clientPhone;
	}
	public void setClientPhone(String clientPhone) {
		this.clientPhone = clientPhone;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
