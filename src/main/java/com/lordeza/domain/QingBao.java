/*
 * Holds six string fields: QBID and QBMC, plus GNID, GNMC and TPMC, which share names with
 * GongNeng's fields, plus CJSJ. Nothing here links the two classes or validates the values.
 */
package com.lordeza.domain;

public class QingBao{

	private String QBID;
	private String QBMC;
	private String GNID;
	private String TPMC;
	private String GNMC;
	private String CJSJ;
	
	
	public String getQBID() {
		return QBID;
	}
	public void setQBID(String qBID) {
		QBID = qBID;
	}
	public String getQBMC() {
		return QBMC;
	}
	public void setQBMC(String qBMC) {
		QBMC = qBMC;
	}
	public String getGNID() {
		return GNID;
	}
	public void setGNID(String gNID) {
		GNID = gNID;
	}
	public String getTPMC() {
		return TPMC;
	}
	public void setTPMC(String tPMC) {
		TPMC = tPMC;
	}
	public String getGNMC() {
		return GNMC;
	}
	public void setGNMC(String gNMC) {
		GNMC = gNMC;
	}
	public String getCJSJ() {
		return CJSJ;
	}
	public void setCJSJ(String cJSJ) {
		CJSJ = cJSJ;
	}

}
