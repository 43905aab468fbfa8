/*
 * Enumerates button sizes, XL through XS, plus ICON and ICON_L.
 */
package ru.dalmenix.search2.presentation.ui.components

enum class ButtonSize {
    XL,
    L,
    M,
    S,
    XS,
    ICON,
    ICON_L
}
