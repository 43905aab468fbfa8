/*
 * Stores a Light or Dark choice in private shared preferences and turns it into the matching
 * TaborComponentsTheme strategy, set as TaborComponentsTheme.current. Call init before reading or
 * setting theme, because prefs is lateinit. Setting theme saves the name and applies the new
 * strategy right away.
 */
package ru.dalmenix.search2

import android.content.Context
import android.content.SharedPreferences
import ru.quanotro.taborcomponents.TaborComponentsTheme

object TaborComponentsThemeController {
    private lateinit var prefs: SharedPreferences

    var theme: Theme
        get() {
            val themeName = prefs.getString("themeName", "Light")!!
            // valueOf throws if the stored name matches no Theme entry.
            return Theme.valueOf(themeName)
        }
        set(value) {
            prefs.edit().putString("themeName", value.name).apply()
            setupTheme()
        }

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("TaborComponentsThemeController", Context.MODE_PRIVATE)

        setupTheme()
    }

    private fun setupTheme() {
        val strategy: TaborComponentsTheme.Strategy = when (theme) {
            Theme.Light -> TaborComponentsTheme.LightStrategy()
            Theme.Dark -> TaborComponentsTheme.DarkStrategy()
        }

        TaborComponentsTheme.current = strategy
    }

    enum class Theme {
        Light,
        Dark
    }
}
