package app.settings.theme

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.dalmenix.search.R

/**
 * The themes the theme settings offer, in the order their options are shown: the device's own
 * setting, light and dark.
 */
enum class ColorTheme(@DrawableRes val previewRes: Int, @StringRes val titleRes: Int) {
    SYSTEM(R.drawable.settings_theme_preview_system, R.string.settings_theme_system),
    LIGHT(R.drawable.settings_theme_preview_light, R.string.settings_theme_light),
    DARK(R.drawable.settings_theme_preview_dark, R.string.settings_theme_dark)
}
