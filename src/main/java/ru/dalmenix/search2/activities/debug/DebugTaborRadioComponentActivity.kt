/*
 * Shows a debug screen with two radio components and two checkboxes. One checkbox enables or
 * disables the first radio, and the other switches ThemeController's theme mode between Dark and
 * Light. The dark checkbox is first synced to the current theme mode and only then given its
 * listener.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentGroup
import ru.quanotro.taborcomponents.TaborComponentRadio
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborRadioComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_components_radio)

        // This initial setChecked runs before the listener below is attached, so it cannot reach
        // the theme-switching callback.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setChecked(ThemeController.theme == ThemeController.ThemeMode.Dark)

        // Only radio1 follows this checkbox. radio2 is never touched here, and the id argument
        // goes unused.
        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setOnCheckedListener { id, isChecked ->
            findViewById<TaborComponentRadio>(R.id.radio1).isEnabled = isChecked
        }

        // Checked maps to Dark and unchecked to Light, matching the Dark comparison used for the
        // initial state above.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setOnCheckedListener { id, isChecked ->
            if (isChecked) {
                ThemeController.theme = ThemeController.ThemeMode.Dark
            } else {
                ThemeController.theme = ThemeController.ThemeMode.Light
            }
        }

        // Binds both radios into one group
        val group = TaborComponentGroup(listOf(
            findViewById<TaborComponentRadio>(R.id.radio1),
            findViewById<TaborComponentRadio>(R.id.radio2)))
    }
}
