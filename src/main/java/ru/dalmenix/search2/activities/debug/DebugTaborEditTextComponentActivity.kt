/*
 * Debug screen that shows a TaborComponentEditText, with checkboxes that enable or disable it and
 * switch ThemeController between Light and Dark.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentEditText
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborEditTextComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_components_edittext)

        // The dark checkbox is set from the current theme before its listener exists, so showing
        // the initial state does not write the theme back.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setChecked(ThemeController.theme == ThemeController.ThemeMode.Dark)

        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setOnCheckedListener { _, checked ->
            findViewById<TaborComponentEditText>(R.id.editTextWithHeader).isEnabled = checked
        }

        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setOnCheckedListener { _, checked ->
            ThemeController.theme = if (!checked) ThemeController.ThemeMode.Light else ThemeController.ThemeMode.Dark
        }
    }
}
