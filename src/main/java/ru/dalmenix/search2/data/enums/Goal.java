/*
 * Goal values, with no Unknown constant, so Friendship sits at ordinal 0.
 */
package ru.dalmenix.search2.data.enums;

public enum Goal {
    Friendship,
    Chat,
    Love,
    Meeting,
    Family,
    Traveling,
    RealSex,
    VirtSex
}
