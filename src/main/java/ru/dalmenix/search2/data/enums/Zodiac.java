/*
 * Zodiac signs, Unknown first at ordinal 0, then Aquarius through Capricorn.
 */
package ru.dalmenix.search2.data.enums;

public enum Zodiac {
    Unknown,
    Aquarius,
    Fish,
    Aries,
    Taurus,
    Gemini,
    Cancer,
    Leo,
    Virgo,
    Balance,
    Scorpio,
    Sagittarus,
    Capricorn
}
