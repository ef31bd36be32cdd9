package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK (not served on Maven Central; see SensorsDataAPI): an
 * event's level, 1 (most important) to 9.
 */
public enum EventLevel {
    LEVEL_ONE(1), LEVEL_TWO(2), LEVEL_THREE(3), LEVEL_FOUR(4), LEVEL_FIVE(5),
    LEVEL_SIX(6), LEVEL_SEVEN(7), LEVEL_EIGHT(8), LEVEL_NINE(9);

    private final int level;

    EventLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
