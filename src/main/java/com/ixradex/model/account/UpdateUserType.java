/*
 * Lists user-update kinds with the non-consecutive int codes 1, 5, 7, 8, 9 and 10, and maps codes
 * back to constants through a HashMap that each constructor fills.
 */
package com.ixradex.model.account;

/**
 * Update user type
 */
public enum UpdateUserType {
	/**
	 * 车主账户中心编辑车主信息
	 */
	CarOwnerUserCenterUpdate(1),
	/**
	 * 车主申请拼车提交认证资料
	 */
	CarpoolAuthFile(5),
	/**
	 * 获取驾驶描述认证资料
	 */
	DDAuthFile(7),
	/**
	 * 获取租车用户认证资料
	 */
	RentalCarConsumerAuthFile(8),
	/**
	 * 仅更新区域信息，目前用于记录当前所在区域。
	 */
	OnlyArea(9),
	/**
	 * 租车商认证
	 */
	RentalCarProviderAuthFile(10);

	private int intValue;
	private static java.util.HashMap<Integer, UpdateUserType> mappings;

	private static synchronized java.util.HashMap<Integer, UpdateUserType> getMappings() {
		if (mappings == null) {
			mappings = new java.util.HashMap<Integer, UpdateUserType>();
		}
		return mappings;
	}

	private UpdateUserType(int value) {
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * A code in a gap returns null, e.g. forValue(2) or forValue(0).
	 */
	public static UpdateUserType forValue(int value) {
		return getMappings().get(value);
	}
}
