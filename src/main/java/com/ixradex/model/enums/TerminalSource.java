/*
 * Numbers each terminal or channel a request can come from, 1 to 19, and maps a number back to its
 * constant. Each constant adds itself to a lazily created map during construction, and forValue
 * reads that map.
 */
package com.ixradex.model.enums;

public enum TerminalSource {
    Android_Store(1),
    Android_CarOwner(2),
    Android_AcrStore(3),
    Android_Expert(4),
    Pc_User(5),
    Pc_Store(6),
    IOS_Store(7),
    IOS_CarOwner(8),
    WeChat(9),
    Android_CarPool(10),
    ImportFormExcel(11),
    IOS_Expert(12),
    IOS_AcrStore(13),
    AliPay(14),
    Android_DataCollect(15),
    UserSpread(16),
    Pc_AcrStore(17),
    Pc_Expert(18),
    Android_BackendManage(19)
    ;

    private int intValue;

    private static java.util.Map<Integer, TerminalSource> mappings;

    /**
     * Reached from the constructors while the enum class initializes, so the map exists and holds
     * every constant before any forValue call completes.
     */
    private static synchronized java.util.Map<Integer, TerminalSource> getMappings() {
        if (mappings == null) {
            mappings = new java.util.HashMap<Integer, TerminalSource>();
        }
        return mappings;
    }

    private TerminalSource(int value) {
        intValue = value;
        TerminalSource.getMappings().put(value, this);
    }

    public int getValue() {
        return intValue;
    }

    /**
     * There is no constant for 0, so forValue(0) returns null, as does any value above 19.
     */
    public static TerminalSource forValue(int value) {
        return getMappings().get(value);
    }
}
