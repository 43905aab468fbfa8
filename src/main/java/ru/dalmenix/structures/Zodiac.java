/*
 * Enumerates twelve zodiac signs from Aquarius, preceded by Unknown, which ProfileInfo uses as its
 * default.
 */
package ru.dalmenix.structures;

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
