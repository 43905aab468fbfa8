package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import callbacks.ThemeSettingsCallback
import app.fragment.ApplicationFragment
import app.settings.theme.ColorTheme
import app.settings.theme.ColorThemeContent
import ui.AppTheme
import app.delegates.ThemeController as ThemePreferences
import app.delegates.ThemeController.ThemeMode

/**
 * Implements a theme settings fragment
 */


class ThemeSettingsFragment : ApplicationFragment(), ThemeSettingsCallback {
    /**
     * THEME SECTION COMPOSABLE FUNCTION
     */

    @Composable
    fun ThemeSection() {
        // Sync dark mode
        val themeMode = ThemeMode.valueOf(ThemePreferences.prefs.getString("themeName", "System")!!)
        val colorTheme = when (themeMode) {
            ThemeMode.System -> ColorTheme.SYSTEM
            ThemeMode.Light -> ColorTheme.LIGHT
            ThemeMode.Dark -> ColorTheme.DARK
        }
        val isDark = isSystemInDarkTheme()
        // The stored state is rebuilt when the theme ordinal or the system dark flag changes.
        val syncedDarkMode: MutableState<Boolean> = remember(colorTheme.ordinal, isDark) {
            // SYSTEM follows the current dark flag; LIGHT and DARK force it regardless.
            mutableStateOf(
                when (colorTheme) {
                    ColorTheme.SYSTEM -> isDark
                    ColorTheme.LIGHT -> false
                    ColorTheme.DARK -> true
                }
            )
        }

        // The synced flag, not the raw system flag, chooses the AppTheme colors.
        AppTheme(syncedDarkMode.value, null) {
            // Its two callbacks are rebuilt only when their inputs change.
            val onSelectTheme = remember(this, syncedDarkMode, isDark) { ThemeChangeListener(this, isDark, syncedDarkMode) }
            val onClose = remember(this) { this::finish }
            ColorThemeContent(colorTheme, { onSelectTheme(it!!) }, onClose)
        }
    }

    // Closes the screen: pops it, or finishes its activity when it stands alone.
    override fun finish() = popOrFinish()

    /**
     * MAIN
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent { ThemeSection() }
        }
    }
}
