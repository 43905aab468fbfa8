/*
 * Time span of a rating, Week or Day, with no fields.
 */
package ru.dalmenix.search2.data.enums;

public enum RatingPeriod {
    Week,
    Day
}
