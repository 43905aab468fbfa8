/*
 * Enumerates the two dialog kinds a caller can request: PRIMARY and DANGER.
 */
package ru.dalmenix.search2.presentation.ui

public enum class DialogType {
    PRIMARY,

    DANGER,
}
