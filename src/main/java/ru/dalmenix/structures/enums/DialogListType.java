package ru.dalmenix.structures.enums;

/**
 * Has no unread option; DialogFilterType adds UnRead alongside All and Read.
 */
public enum DialogListType
{
    All, // все
    Read // прочитанные
}
