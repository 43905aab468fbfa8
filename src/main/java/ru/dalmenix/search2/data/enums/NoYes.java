/*
 * Three-valued flag where Unknown, at ordinal 0, is kept apart from No.
 */
package ru.dalmenix.search2.data.enums;

public enum NoYes {
    Unknown,
    No,
    Yes
}
