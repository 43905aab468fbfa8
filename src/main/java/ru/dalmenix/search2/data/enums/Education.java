/*
 * Education levels, Unknown first at ordinal 0, then School through Academic.
 */
package ru.dalmenix.search2.data.enums;

public enum Education {
    Unknown,
    School,
    Middle,
    MiddleProf,
    IncompleteHigher,
    Higher,
    SomeHighers,
    Academic
}
