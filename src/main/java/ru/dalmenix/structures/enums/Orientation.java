package ru.dalmenix.structures.enums;

// ориентация, половой признак
public enum Orientation
{
    /**
     * Unknown is first, with ordinal 0; the rest are concrete orientations.
     */
    Unknown, // ориентация неизвестна
    Traditional, // традиционная
    Gay, // гей
    Lesbian, // лесбиянка
    Bi // бисексуал
}
