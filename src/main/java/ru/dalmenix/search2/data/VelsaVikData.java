/*
 * Holds counters, greeting, status and two age-group values, with getValidAgeGroup choosing which
 * group applies.
 */
package ru.dalmenix.search2.data;

import ru.dalmenix.search2.data.enums.AgeGroup;

public class VelsaVikData {
    public int currentCount;
    public int currentCountRemains;
    public String greeting = "";
    public VelsaVikStatus status = VelsaVikStatus.Unknown;
    public AgeGroup ageGroup = AgeGroup.G_UNKNOWN;
    public AgeGroup ageGroupRecommended = AgeGroup.G_UNKNOWN;

    /**
     * Uses the recommended group only when ageGroup is G_UNKNOWN; if both are unknown, G_UNKNOWN
     * is returned.
     */
    public AgeGroup getValidAgeGroup() {
        return ageGroup == AgeGroup.G_UNKNOWN ? ageGroupRecommended : ageGroup;
    }
}
