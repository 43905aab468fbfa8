/*
 * Two dialog styles; DialogVO falls back to PRIMARY when none is given.
 */
package ru.dalmenix.search2.core_ui.data

enum class DialogType {
    PRIMARY,
    DANGER
}
