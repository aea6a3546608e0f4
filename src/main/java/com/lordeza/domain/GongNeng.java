/*
 * Plain record of four string fields, GNID, GNMC, TPMC and GNTM, each read and written through its
 * own getter and setter with no checks.
 */
package com.lordeza.domain;

/***
 * 
 * 功能实体
 *
 */
public class GongNeng {
	private String GNID; // |功能ID
	private String GNMC; // |功能名称
	private String TPMC; // |图片名称
	private String GNTM;
	
	public String getGNID() {
		return GNID;
	}
	public void setGNID(String gNID) {
		GNID = gNID;
	}
	public String getGNMC() {
		return GNMC;
	}
	public void setGNMC(String gNMC) {
		GNMC = gNMC;
	}
	public String getTPMC() {
		return TPMC;
	}
	public void setTPMC(String tPMC) {
		TPMC = tPMC;
	}
	public String getGNTM() {
		return GNTM;
	}
	public void setGNTM(String gNTM) {
		GNTM = gNTM;
	}
	
	
	
	
}
