/*
 * Holds a province, city and county Area together with a flag; the Area fields stay null until set
 * and the flag defaults to false.
 */
package com.ixradex.model.area;

import com.ixradex.database.table.Area;

public class AreaTreeViewModel {
	private Area province;
	private Area city;
	private Area county;
	/**
	 * Read through getIsMunicipality, not an is-prefixed getter.
	 */
	private boolean isMunicipality;

	public Area getCity() {
		return city;
	}

	public Area getCounty() {
		return county;
	}

	public boolean getIsMunicipality() {
		return isMunicipality;
	}

	public Area getProvince() {
		return province;
	}

	public void setCity(Area city) {
		this.city = city;
	}

	public void setCounty(Area county) {
		this.county = county;
	}

	public void setIsMunicipality(boolean isMunicipality) {
		this.isMunicipality = isMunicipality;
	}

	public void setProvince(Area province) {
		this.province = province;
	}

}
