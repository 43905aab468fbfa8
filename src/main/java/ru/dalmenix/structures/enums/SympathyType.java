package ru.dalmenix.structures.enums;

/**
 * Only two lists, YouLike and Mutual, with ordinals 0 and 1.
 */
public enum SympathyType
{
    YouLike, // вам нравится
    Mutual // взаимные
}
