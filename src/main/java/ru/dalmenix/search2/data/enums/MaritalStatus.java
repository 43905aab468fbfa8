/*
 * Marital states, with no Unknown constant, so Single sits at ordinal 0.
 */
package ru.dalmenix.search2.data.enums;

public enum MaritalStatus {

    Single,
    Married,
    Divorced,
    Widow,
    CivilMarriage,
    Meet
}
