/*
 * Shows a debug screen for a switcher component. One checkbox enables or disables switcher1, and
 * another sets ThemeController's theme mode to Dark or Light.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentSwitcher
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborSwitcherComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_components_switcher)

        // This is set before the theme listener below is registered, so syncing to the current
        // mode does not itself assign the theme.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setChecked(ThemeController.theme == ThemeController.ThemeMode.Dark)

        // The id argument is unused, and only isChecked feeds switcher1's enabled state.
        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setOnCheckedListener { id, isChecked ->
            findViewById<TaborComponentSwitcher>(R.id.switcher1).isEnabled = isChecked
        }

        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setOnCheckedListener { id, isChecked ->
            if (isChecked) {
                ThemeController.theme = ThemeController.ThemeMode.Dark
            } else {
                ThemeController.theme = ThemeController.ThemeMode.Light
            }
        }
    }
}
