/*
 * Two constants whose ordinal() values, 0 and 1, follow declaration order.
 */
package ru.dalmenix.structures.enums;

public enum RatingAge {
    Below30,
    Above30
}
