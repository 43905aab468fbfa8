package app.ui.components

/**
 * Internal, so these styles are visible only within this module.
 */
internal enum class ButtonStyle {
    PRIMARY, BRAND, DANGER, CUSTOM
}
