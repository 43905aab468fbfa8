package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.ContentCallback
import callbacks.ThemeSettingsCallback
import app.fragment.ApplicationFragment
import app.ui2.u4_2
import app.settings.theme.ColorTheme
import ui.AppTheme
import utils.ThemePreferences
import utils.ThemePreferences.ThemeMode

/**
 * Implements a theme settings fragment
 */


class ThemeSettingsFragment : ApplicationFragment(), ContentCallback, ThemeSettingsCallback {
    /**
     * THEME SECTION COMPOSABLE FUNCTION
     */

    fun ThemeSection(index: Int, composer: p1.o_2) {
        var syncedDarkMode: Boolean
        val composer1 = composer.j(-382385252)
        val changed = index or (if (composer1.I(this)) 4 else 0x2)
        val changed1 = changed
        if (composer1.w(changed1 and 1, (changed1 and 3) != 0x2)) {
            // Sync dark mode
            val themeMode = ThemeMode.valueOf(ThemePreferences.prefs.getString("themeName", "System")!!)
            val colorTheme = when (themeMode) {
                ThemeMode.System -> ColorTheme.SYSTEM
                ThemeMode.Light -> ColorTheme.LIGHT
                ThemeMode.Dark -> ColorTheme.DARK
            }
            val isDark = a0.x0_2.a(composer1)
            // The stored state is rebuilt when the theme ordinal or the system dark flag changes,
            // or when G() returns p1.o_2.a_2.a.
            val changed2 = composer1.e(colorTheme.ordinal) or composer1.c(isDark)
            var value = composer1.G()
            if (changed2 || value == p1.o_2.a_2.a) {
                // SYSTEM follows the current dark flag; LIGHT and DARK force it regardless.
                syncedDarkMode = when (colorTheme) {
                    ColorTheme.SYSTEM -> isDark
                    ColorTheme.LIGHT -> false
                    ColorTheme.DARK -> true
                }
                value = f3.y0_2.g(syncedDarkMode)
                composer1.x(value)
            }
            val syncedDarkMode = value as p1.f2_2<Boolean>

            // The synced flag, not the raw system flag, chooses the AppTheme colors.
            AppTheme(syncedDarkMode.value, null, z1.i_2.c(722775705, composer1, ThemeSectionContent(this, colorTheme, syncedDarkMode, isDark)), composer1, 384, 2)
        } else {
            composer1.P()
        }
        val endRestartGroup = composer1.m()
        if (endRestartGroup != null) {
            // The d lambda calls ThemeSection again with the same index.
            endRestartGroup.d = { c: p1.o_2, _: Int -> ThemeSection(index, c) }
        }
    }

    /**
     * MAIN
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val content = u4_2(1, this)

        return k6.a_2.a(this, z1.h_2(-560798385, content, true))
    }
}
