/*
 * Enumerates the visual styles a button can be given.
 */
package ru.dalmenix.search2.presentation.ui.components

enum class ButtonStyle {
    PRIMARY,
    BRAND,
    DANGER
}
