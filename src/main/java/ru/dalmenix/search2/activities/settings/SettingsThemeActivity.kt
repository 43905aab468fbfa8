package ru.dalmenix.search2.activities.settings

import android.os.Bundle
import android.widget.FrameLayout
import app.settings.ThemeSettingsFragment
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.R

/**
 * Shows the theme settings screen, ThemeSettingsFragment, on its own.
 */
class SettingsThemeActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.appContentLayout })
        // After recreation (a new night mode recreates the activity) the fragment manager restores
        // the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.appContentLayout, ThemeSettingsFragment(), null)
                .commit()
        }
    }
}
