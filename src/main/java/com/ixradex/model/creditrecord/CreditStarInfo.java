/*
 * Holds five int counts named star, moon, sun, diamond and crown. Each defaults to 0 and is set on
 * its own, since no method converts between them or checks their range.
 */
package com.ixradex.model.creditrecord;

public class CreditStarInfo {
	private int star;
    private int moon;
    private int sun;
    private int diamond;
    private int crown;
    
	public int getStar() {
		return star;
	}
	public void setStar(int value) {
		this.star = value;
	}
	public int getMoon() {
		return moon;
	}
	public void setMoon(int value) {
		this.moon = value;
	}
	public int getSun() {
		return sun;
	}
	public void setSun(int value) {
		this.sun = value;
	}
	public int getDiamond() {
		return diamond;
	}
	public void setDiamond(int value) {
		this.diamond = value;
	}
	public int getCrown() {
		return crown;
	}
	public void setCrown(int value) {
		this.crown = value;
	}
}
