/*
 * Orientation values, Unknown first at ordinal 0, then Traditional through Bi.
 */
package ru.dalmenix.search2.data.enums;

public enum Orientation {
    Unknown,
    Traditional,
    Gay,
    Lesbian,
    Bi
}
