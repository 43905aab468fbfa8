/*
 * Transport values, Unknown first at ordinal 0, ending with No.
 */
package ru.dalmenix.search2.data.enums;

public enum Transport {
    Unknown,
    Auto,
    Moto,
    No
}
