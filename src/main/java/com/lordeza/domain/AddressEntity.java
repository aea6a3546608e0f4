/*
 * Plain holder pairing two string values, SFZHM and DZ, with a getter and setter for each and no
 * validation.
 */
package com.lordeza.domain;

public class AddressEntity {

	private String SFZHM;
	private String DZ;


	public String getSFZHM() {
		return SFZHM;
	}

	public void setSFZHM(String SFZHM) {
		this.SFZHM = SFZHM;
	}

	public String getDZ() {
		return DZ;
	}

	public void setDZ(String DZ) {
		this.DZ = DZ;
	}

}
