/*
 * Gathers what a login returns: the user, the acrStore and store records, any expert record, a
 * complaint-in-progress flag and the startup resources. Both store fields use the
 * LoginUserOwnedStore type, and any of the object fields may be null if the response left them
 * unset.
 */
package com.ixradex.model.account;

public class LoginResponse {

	/**
	 * A primitive, so false unless set.
	 */
	private boolean isApplyComplainting;
	public boolean isApplyComplainting() {
		return isApplyComplainting;
	}
	public void setApplyComplainting(boolean isApplyComplainting) {
		this.isApplyComplainting = isApplyComplainting;
	}
	public LoginUserOwnedStore getAcrStore() {
		return acrStore;
	}
	public LoginExpert getExpert() {
		return expert;
	}
	public LoginUserOwnedStore getStore() {
		return store;
	}
	public UserViewModel getUser() {
		return user;
	}
	public void setAcrStore(LoginUserOwnedStore value) {
		this.acrStore = value;
	}
	public void setExpert(LoginExpert value) {
		this.expert = value;
	}
	public void setStore(LoginUserOwnedStore value) {
		this.store = value;
	}
	public void setUser(UserViewModel value) {
		this.user = value;
	}
	private LoginUserOwnedStore acrStore;
	private LoginExpert expert;
	private LoginUserOwnedStore store;
	private UserViewModel user;

	private InitResources resourcesInit;

	public InitResources getResourcesInit() {
		return resourcesInit;
	}

	public void setResourcesInit(InitResources resourcesInit) {
		this.resourcesInit = resourcesInit;
	}

}
