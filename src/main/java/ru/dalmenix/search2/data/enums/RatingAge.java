/*
 * Two age bands for ratings, split at 30: Below30 and Above30.
 */
package ru.dalmenix.search2.data.enums;

public enum RatingAge {
    Below30,
    Above30
}
