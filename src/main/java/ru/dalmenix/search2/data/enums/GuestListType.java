/*
 * Direction of a guest list, In or Out, with no fields.
 */
package ru.dalmenix.search2.data.enums;

public enum GuestListType {
    In,
    Out
}
