/*
 * Groups a client archive, self and family lists, and a hopeSolve string. The fields have no
 * access modifier, so any class in this package can read or change them directly without the
 * setters.
 */
package com.torriren.sugar.bean.mycenter;

import java.util.List;

public class GoldFileBean {
	 ClientArchive archiveBean;
	List<GoldSelfBean> selfList;
	List<GoldFamilyBean> familyList;
	String hopeSolve;
	public ClientArchive getArchiveBean() {
		return archiveBean;
	}
	public void setArchiveBean(ClientArchive archiveBean) {
		this.archiveBean = archiveBean;
	}
	public List<GoldSelfBean> getSelfList() {
		return selfList;
	}
	public void setSelfList(List<GoldSelfBean> selfList) {
		this.selfList = selfList;
	}
	public List<GoldFamilyBean> getFamilyList() {
		return familyList;
	}
	public void setFamilyList(List<GoldFamilyBean> familyList) {
		this.familyList = familyList;
	}
	public String getHopeSolve() {
		return hopeSolve;
	}
	public void setHopeSolve(String hopeSolve) {
		this.hopeSolve = hopeSolve;
	}
	 
}
