/*
 * Mutable holder of the parameters of one map request. Each field is filled by its setter, and
 * none can be read back through this class. Fields left unset stay null.
 */
package com.ixradex.component.baidumap;

/**
 * Query parameters of a map web-service request; every field is sent as name=value.
 */
public class BaiduMapModel {
	private String ak;
	private String output;
	private String mcode;
	private String q;
	private String region;

	public void setAk(String ak) {
		this.ak = ak;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
