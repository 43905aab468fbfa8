package ru.dalmenix.structures.enums;

/**
 * Unlike DialogListType, this also offers an UnRead filter besides All and Read.
 */
public enum DialogFilterType
{
    All, // все
    UnRead, // непрочитанные
    Read // прочитанные
}
