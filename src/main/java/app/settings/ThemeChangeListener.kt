/*
 * Applies a chosen color theme: stores the matching theme mode name in the theme controller's
 * preferences, reinitialises the controller with the fragment's context, then updates the dark
 * mode state for the UI.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.delegates.ThemeController as ThemeManager
import app.settings.theme.ColorTheme

class ThemeChangeListener(
    private val fragment: ThemeSettingsFragment,
    private val darkWhenSystem: Boolean,
    private val darkModeState: MutableState<Boolean>,
) : (ColorTheme) -> Unit {
    override fun invoke(theme: ColorTheme) {
        val themeMode = when (theme) {
            ColorTheme.LIGHT -> ThemeManager.ThemeMode.Light
            ColorTheme.DARK -> ThemeManager.ThemeMode.Dark
            ColorTheme.SYSTEM -> ThemeManager.ThemeMode.System
        }
        ThemeManager.prefs.edit().putString("themeName", themeMode.name).apply()
        // requireContext throws if the fragment is no longer attached.
        ThemeManager.init(fragment.requireContext())
        // For example, DARK sets the state true whatever the system setting is.
        darkModeState.value = when (theme) {
            ColorTheme.LIGHT -> false
            ColorTheme.DARK -> true
            // SYSTEM uses the system dark setting captured when this listener was built, not a fresh
            // reading.
            ColorTheme.SYSTEM -> darkWhenSystem
        }
    }
}
