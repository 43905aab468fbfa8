/*
 * Enumerates four button style choices; no behaviour is attached to any constant here.
 */
package app.ui.components

enum class ButtonStyle {
    PRIMARY, BRAND, DANGER, CUSTOM
}
