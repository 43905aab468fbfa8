/*
 * Stores the chosen theme mode in a private SharedPreferences file and turns it into AppCompat's
 * default night mode. `init` must run before `theme` is read or written, because `prefs` is
 * lateinit; it opens the preferences and then applies the stored mode straight away. The `theme`
 * setter only saves the name and does not call `applyNightMode`, so a new value takes effect on
 * the next `init`.
 */
package app.delegates

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import kotlin.jvm.JvmStatic

object ThemeController {
    lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences(THEME_PREFS_FILENAME, Context.MODE_PRIVATE)
        applyNightMode()
    }

    enum class ThemeMode {
        System,
        Light,
        Dark
    }

    private const val THEME_PREFS_FILENAME = ("TaborComponentsThemeController")
    private const val THEME_PREF_NAME = "themeName"

    private fun applyNightMode() {
        // System, and any other mode, falls to the `else` branch and follows the device setting.
        when (theme) {
            ThemeMode.Light -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            ThemeMode.Dark -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }

    /**
     * remember what theme to keep
     */
    var theme: ThemeMode
        get() {
            // Defaults to "System" when nothing is saved; `valueOf` throws if the stored string
            // matches no `ThemeMode` name.
            val prefVal = prefs.getString(THEME_PREF_NAME, "System")!!
            return ThemeMode.valueOf(prefVal)
        }
        set(value) {
            prefs.edit()
                .putString(THEME_PREF_NAME, value.name)
                .apply()
        }

}
