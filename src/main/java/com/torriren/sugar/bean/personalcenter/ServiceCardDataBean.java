/*
 * Wraps a list of ServiceCardBean under data. The list stays null until setData is called.
 */
package com.torriren.sugar.bean.personalcenter;

import java.util.List;

/** 
* @Description:TODO(解析服务卡的data包裹类) 
*/
public class ServiceCardDataBean {
	private List<ServiceCardBean> data;

	public List<ServiceCardBean> getData() {
		return data;
	}

	public void setData(List<ServiceCardBean> data) {
		this.data = data;
	}

	
}
