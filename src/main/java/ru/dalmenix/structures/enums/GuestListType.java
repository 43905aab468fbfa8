package ru.dalmenix.structures.enums;

public enum GuestListType
{
    /**
     * In means incoming guests and Out means outgoing ones, with ordinals 0 and 1.
     */
    In, // входящие
    Out // исходящие

}
