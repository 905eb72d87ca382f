/*
 * Groups a ClientArchive with one list of GoldSelfBean, one list of GoldFamilyBean and a hopeSolve
 * string. The fields are package-private and start null, and the setters store the given
 * references as they are.
 */
package com.torriren.sugar.bean.personalcenter;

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
