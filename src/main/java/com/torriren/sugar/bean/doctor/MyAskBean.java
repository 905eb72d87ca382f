/*
 * Represents one entry in a user's list of asked questions: the question's id, text, time and
 * image, a status flag, the answering doctor's id, name, phone and image, and a reward indicator.
 * Time and image stay as raw strings, so any formatting or loading happens in the caller.
 */
package com.torriren.sugar.bean.doctor;

/** @Description:TODO(我的提问列表) */
public class MyAskBean {
	int questionId;
	String question;
	String quesTime;
	String quesImage;
	
	/**
	 * quesFlag and isReward are plain ints whose meaning is set by whoever fills the bean. Both
	 * read 0 when never set.
	 */
	int quesFlag;
	int docId;
	String docname;
	String docPhone;
	String docImage;
	int isReward;
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuesTime() {
		return quesTime;
	}
	public void setQuesTime(String quesTime) {
		this.quesTime = quesTime;
	}
	public String getQuesImage() {
		return quesImage;
	}
	public void setQuesImage(String quesImage) {
		this.quesImage = quesImage;
	}
	public int getQuesFlag() {
		return quesFlag;
	}
	public void setQuesFlag(int quesFlag) {
		this.quesFlag = quesFlag;
	}
	public int getDocId() {
		return docId;
	}
	public void setDocId(int docId) {
		this.docId = docId;
	}
	public String getDocname() {
		return docname;
	}
	public void setDocname(String docname) {
		this.docname = docname;
	}
	public String getDocPhone() {
		return docPhone;
	}
	public void setDocPhone(String docPhone) {
		this.docPhone = docPhone;
	}
	public String getDocImage() {
		return docImage;
	}
	public void setDocImage(String docImage) {
		this.docImage = docImage;
	}
	public int getIsReward() {
		return isReward;
	}
	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}
	
	
}
