/*
 * Defines ten button sizes with no attached data: XL down to XS, three ICON sizes and two DIALOG
 * variants.
 */
package ru.dalmenix.search2.core_ui.components

enum class ButtonSize { XL, L, M, S, XS, ICON_S, ICON_M, ICON_L, DIALOG, DIALOG_NEW }
