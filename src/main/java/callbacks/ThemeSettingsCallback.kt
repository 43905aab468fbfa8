package callbacks

/**
 * The theme settings screen's close action, which its content's back button calls.
 */
interface ThemeSettingsCallback {
    fun finish()
}
