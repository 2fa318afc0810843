/*
 * Maps each sort order for matches to a fixed integer code and back.
 */
package com.ixradex.model.rentalcar;

import java.util.HashMap;
import java.util.Map;

public enum MatchSortType
{
	Time(0),
		Distance(1);

        private int intValue;
        private static Map<Integer, MatchSortType> mappings;
        /**
         * The map is created lazily because enum constants are built before static field
         * initializers run, so each constructor reaches the map through this method.
         */
        private static synchronized Map<Integer, MatchSortType> getMappings()
        {
            if (mappings == null)
            {
                mappings = new HashMap<Integer, MatchSortType>();
            }
            return mappings;
        }

        private MatchSortType(int value)
        {
            intValue = value;
            MatchSortType.getMappings().put(value, this);
        }

        public int getValue()
        {
            return intValue;
        }

        public static MatchSortType forValue(int value)
        {
            // Returns null for a code with no constant, for example forValue(2).
            return getMappings().get(value);
        }
}
