package app.settings

import androidx.compose.runtime.MutableState
import app.links.ThemeManager
import app.settings.theme.ColorTheme

class ThemeChangeListener(
    private val fragment: ThemeSettingsFragment,
    private val darkWhenSystem: Boolean,
    private val darkModeState: MutableState<Boolean>,
) : (ColorTheme) -> Unit {
    override fun invoke(theme: ColorTheme) {
        val themeMode = when (theme) {
            ColorTheme.Light -> ThemeManager.ThemeMode.Light
            ColorTheme.Dark -> ThemeManager.ThemeMode.Dark
            ColorTheme.Auto -> ThemeManager.ThemeMode.System
        }
        // The mode is stored by enum name, so renaming a ThemeMode constant changes the stored
        // string.
        ThemeManager.prefs.edit().putString("themeName", themeMode.name).apply()
        ThemeManager.applyTheme(fragment.requireContext())
        darkModeState.value = when (theme) {
            ColorTheme.Light -> false
            ColorTheme.Dark -> true
            // Auto uses the system dark setting captured when this listener was built, not a fresh
            // reading.
            ColorTheme.Auto -> darkWhenSystem
        }
    }
}
