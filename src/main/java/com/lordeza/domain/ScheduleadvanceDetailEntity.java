/*
 * Holds one detail entry for a booking: its id, the date, and the start and end times in cn and
 * other form. All are strings, returned exactly as set.
 */
package com.lordeza.domain;

/**
 * 参考点：预约确认获取的顾问中文和英文时间
 *
 */

public class ScheduleadvanceDetailEntity {

	/**
	 * Kept next to advanceDate, so one entry names both itself and its day; unlike
	 * AdvanceDetailTimeEntity, this class also carries the date.
	 */
	private String advanceDetailId;
	private String advanceDate;
	private String otherStartTime;
	private String otherEndTime;
	private String cnStartTime;
	private String cnEndTime;
	
	public String getOtherEndTime() {
		return otherEndTime;
	}
	public void setOtherEndTime(String otherEndTime) {
		this.otherEndTime = otherEndTime;
	}
	public String getAdvanceDate() {
		return advanceDate;
	}
	public void setAdvanceDate(String advanceDate) {
		this.advanceDate = advanceDate;
	}
	public String getCnStartTime() {
		return cnStartTime;
	}
	public void setCnStartTime(String cnStartTime) {
		this.cnStartTime = cnStartTime;
	}
	public String getOtherStartTime() {
		return otherStartTime;
	}
	public void setOtherStartTime(String otherStartTime) {
		this.otherStartTime = otherStartTime;
	}
	public String getCnEndTime() {
		return cnEndTime;
	}
	public void setCnEndTime(String cnEndTime) {
		this.cnEndTime = cnEndTime;
	}
	public String getAdvanceDetailId() {
		return advanceDetailId;
	}
	public void setAdvanceDetailId(String advanceDetailId) {
		this.advanceDetailId = advanceDetailId;
	}
}
