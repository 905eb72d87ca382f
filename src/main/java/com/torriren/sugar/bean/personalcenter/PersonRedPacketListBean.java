/*
 * Wraps a list of PersonRedPacketBean under data. Serializing the wrapper also serializes that
 * list, so the list and its elements must be serializable for that to succeed.
 */
package com.torriren.sugar.bean.personalcenter;

import com.torriren.sugar.bean.mycenter.PersonRedPacketBean;

import java.io.Serializable;
import java.util.List;

public class PersonRedPacketListBean implements Serializable{
	
	private List<PersonRedPacketBean> data;

	
	
	public List<PersonRedPacketBean> getData() {
		return data;
	}

	public void setData(List<PersonRedPacketBean> data) {
		this.data = data;
	}

	
	
	
}
