/*
 * Pairs a raw data string with a list of AdvanceDetailTimeEntity slots. The setter stores the
 * caller's list itself, so later changes to that list show through the getter.
 */
package com.lordeza.domain;

import java.util.List;

public class AdvanceDetailTimeListEntity {
	private String data;
	
	private List<AdvanceDetailTimeEntity> advanceDetail_List;
		
	public List<AdvanceDetailTimeEntity> getAdvanceDetail_List() {
		return advanceDetail_List;
	}

	public void setAdvanceDetail_List(
			List<AdvanceDetailTimeEntity> advanceDetail_List) {
		this.advanceDetail_List = advanceDetail_List;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
}
