/*
 * Enumerates ten component size choices; the enum itself carries no dimensions.
 */
package app.ui.components

enum class ComponentSize {
    XL, L, M, S, XS, ICON_S, ICON_M, ICON_L, DIALOG, DIALOG_NEW
}
