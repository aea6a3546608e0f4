/*
 * Holds one time slot as two start and end pairs, a cn pair and an other pair, all stored as
 * strings.
 */
package com.lordeza.domain;

public class ScheduleDayTimeEntity {
	
	/**
	 * Each of the four values is independent; the class never checks that a start comes before its
	 * end or that the two pairs agree.
	 */
	private String otherStartTime;
	private String otherEndTime;
	private String cnStartTime;
	private String cnEndTime;
	
	public String getOtherStartTime() {
		return otherStartTime;
	}
	public void setOtherStartTime(String otherStartTime) {
		this.otherStartTime = otherStartTime;
	}
	public String getCnStartTime() {
		return cnStartTime;
	}
	public void setCnStartTime(String cnStartTime) {
		this.cnStartTime = cnStartTime;
	}
	public String getOtherEndTime() {
		return otherEndTime;
	}
	public void setOtherEndTime(String otherEndTime) {
		this.otherEndTime = otherEndTime;
	}
	public String getCnEndTime() {
		return cnEndTime;
	}
	public void setCnEndTime(String cnEndTime) {
		this.cnEndTime = cnEndTime;
	}
	
	
}
