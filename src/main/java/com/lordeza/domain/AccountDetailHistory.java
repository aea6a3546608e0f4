/*
 * Plain holder for one account-detail history record: an id, an insert timestamp and a
 * collertPrice value. All are kept as strings exactly as set, with no parsing or checks.
 */
package com.lordeza.domain;

public class AccountDetailHistory {
	private String userAccountDetailId;
	private String insertDatetime;
	private String collertPrice;
	
	public String getCollertPrice() {
		return collertPrice;
	}
	public void setCollertPrice(String collertPrice) {
		this.collertPrice = collertPrice;
	}
	public String getUserAccountDetailId() {
		return userAccountDetailId;
	}
	public void setUserAccountDetailId(String userAccountDetailId) {
		this.userAccountDetailId = userAccountDetailId;
	}
	public String getInsertDatetime() {
		return insertDatetime;
	}
	public void setInsertDatetime(String insertDatetime) {
		this.insertDatetime = insertDatetime;
	}
	
	
	
}
