/*
 * Age brackets whose year bounds come from two switches, getLower and getUpper, with G_UNKNOWN or
 * any constant missing from a switch falling to the default of 0. getMax and getMin scan every
 * constant through those switches.
 */
package ru.dalmenix.search2.data.enums;

public enum AgeGroup {
    G_UNKNOWN,
    G_BEFORE_25,
    G_20_30,
    G_25_35,
    G_30_35,
    G_30_40,
    G_35_45,
    G_40_45,
    G_45_OVER;

    /**
     * Keeps the largest upper bound over all constants; with the current switch that is 70 from
     * G_45_OVER, and G_UNKNOWN's 0 never wins because the start value is 0.
     */
    public static int getMax() {
        int result = 0;
        for (AgeGroup ageGroup : values())
            result = Math.max(result, ageGroup.getUpper());
        return result;
    }

    public static int getMaxSearch() {
        return getMax();
    }

    /**
     * Smallest non-zero lower bound among all groups.
     */
    public static int getMin() {
        int result = Integer.MAX_VALUE;
        for (AgeGroup ageGroup : values()) {
            int lower = ageGroup.getLower();
            // A zero lower bound means no case in getLower, so it is skipped; here the result is
            // 18 from G_BEFORE_25, and if every bound were zero Integer.MAX_VALUE would come back.
            if (lower != 0)
                result = Math.min(result, lower);
        }
        return result;
    }

    public static int getMinSearch() {
        // Fixed value, equal to getMin's current result but not derived from it.
        return 18;
    }

    public int getLower() {
        switch (this) {
            case G_BEFORE_25:
                return 18;
            case G_20_30:
                return 20;
            case G_25_35:
                return 25;
            case G_30_35:
            // Groups overlap and can share bounds: G_30_35 and G_30_40 both start at 30, and
            // G_20_30 overlaps G_25_35.
            case G_30_40:
                return 30;
            case G_35_45:
                return 35;
            case G_40_45:
                return 40;
            case G_45_OVER:
                return 45;
            default:
                return 0;
        }
    }

    public int getUpper() {
        switch (this) {
            case G_BEFORE_25:
                return 25;
            case G_20_30:
                return 30;
            case G_25_35:
            case G_30_35:
                return 35;
            case G_30_40:
                return 40;
            case G_35_45:
            case G_40_45:
                return 45;
            case G_45_OVER:
                return 70;
            default:
                return 0;
        }
    }
}
