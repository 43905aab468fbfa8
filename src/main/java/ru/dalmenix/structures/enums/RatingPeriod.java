/*
 * Two periods without stored codes; Week has ordinal 0 and Day has ordinal 1.
 */
package ru.dalmenix.structures.enums;

public enum RatingPeriod {
    Week,
    Day
}
