/*
 * Income levels, Unknown first at ordinal 0, then NotWork through HighIncome.
 */
package ru.dalmenix.search2.data.enums;

public enum Finance {
    Unknown,
    NotWork,
    ChangeableEarnings,
    SmallRegularIncome,
    StableAverageIncome,
    HighIncome
}
