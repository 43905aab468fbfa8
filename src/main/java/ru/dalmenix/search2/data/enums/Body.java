/*
 * Body-type values, with Unknown first at ordinal 0.
 */
package ru.dalmenix.search2.data.enums;

public enum Body {
    Unknown,
    Normal,
    Thin,
    Slim,
    Sport,
    Muscular,
    Dense,
    Fat,
    VeryFat
}
