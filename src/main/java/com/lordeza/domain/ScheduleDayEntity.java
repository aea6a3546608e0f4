/*
 * Wraps one list of ScheduleDayTimeEntity slots. The setter keeps the caller's list itself, and
 * the getter hands that same list back.
 */
package com.lordeza.domain;

import java.util.List;

public class ScheduleDayEntity {
	
	private List<ScheduleDayTimeEntity> dayTimeEntityList;

	public List<ScheduleDayTimeEntity> getDayTimeEntityList() {
		return dayTimeEntityList;
	}

	public void setDayTimeEntityList(
			List<ScheduleDayTimeEntity> dayTimeEntityList) {
		this.dayTimeEntityList = dayTimeEntityList;
	}
	
	
}
