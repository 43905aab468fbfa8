/*
 * Debug screen that shows one TaborComponentCheckbox, with plain CheckBox controls for its type,
 * its enabled state and a dark theme switch through ThemeController. When the theme is set up, the
 * plain CheckBoxes are recolored.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentsTheme
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborCheckboxComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_components_checkbox)

        // Checked gives type 1 and unchecked gives type 0.
        findViewById<CheckBox>(R.id.heartCheckBox).setOnCheckedChangeListener { _, checked ->
            findViewById<TaborComponentCheckbox>(R.id.checkbox1).type = if (checked) 1 else 0
        }

        // This runs before the dark listener is attached, so setting the initial state does not
        // change ThemeController.theme.
        findViewById<CheckBox>(R.id.darkCheckBox).isChecked = ThemeController.theme == ThemeController.ThemeMode.Dark

        findViewById<CheckBox>(R.id.enabledCheckBox).setOnCheckedChangeListener { _, checked ->
            findViewById<TaborComponentCheckbox>(R.id.checkbox1).isEnabled = checked
        }

        findViewById<CheckBox>(R.id.darkCheckBox).setOnCheckedChangeListener { _, checked ->
            ThemeController.theme = if (!checked) ThemeController.ThemeMode.Light else ThemeController.ThemeMode.Dark
        }
    }

    /**
     * Plain CheckBox views are not themed as components, so each one gets the current theme's
     * checkbox text color list here.
     */
    override fun onSetupTheme() {
        super.onSetupTheme()

        getChildViewFlatListWithClass(CheckBox::class.java).forEach {
            it.setTextColor(ContextCompat.getColorStateList(this, TaborComponentsTheme.current.taborComponentCheckbox.textRes))
        }
    }
}
