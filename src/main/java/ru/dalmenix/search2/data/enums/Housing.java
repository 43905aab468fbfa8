/*
 * Housing values, Unknown first at ordinal 0, ending with No.
 */
package ru.dalmenix.search2.data.enums;

public enum Housing {
    Unknown,
    Apartment,
    House,
    Rented,
    Hostel,
    Parents,
    Friends,
    No
}
