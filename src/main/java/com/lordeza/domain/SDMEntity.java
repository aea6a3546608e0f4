/*
 * Plain string holder with SFZHM and five more fields: DSWS, BXWS, KTWS, RSQWS and XYJWS. Each is
 * set and read on its own, is null until set, and is never checked against the others.
 */
package com.lordeza.domain;

public class SDMEntity {

	private String SFZHM;
	private String DSWS;
	private String BXWS;
	private String KTWS;
	private String RSQWS;
	private String XYJWS;

	public String getSFZHM() {
		return SFZHM;
	}

	public void setSFZHM(String SFZHM) {
		this.SFZHM = SFZHM;
	}

	public String getDSWS() {
		return DSWS;
	}

	public void setDSWS(String DSWS) {
		this.DSWS = DSWS;
	}

	public String getBXWS() {
		return BXWS;
	}

	public void setBXWS(String BXWS) {
		this.BXWS = BXWS;
	}

	public String getKTWS() {
		return KTWS;
	}

	public void setKTWS(String KTWS) {
		this.KTWS = KTWS;
	}

	public String getRSQWS() {
		return RSQWS;
	}

	public void setRSQWS(String RSQWS) {
		this.RSQWS = RSQWS;
	}

	public String getXYJWS() {
		return XYJWS;
	}

	public void setXYJWS(String XYJWS) {
		this.XYJWS = XYJWS;
	}
}
