/*
 * Debug screen that shows one TaborComponentButton. Spinners change its size and color, and
 * checkboxes change its rounded, outline and enabled state. A further checkbox switches
 * ThemeController between Light and Dark. Every callback looks the button up again by id and
 * writes the new value to it directly. When the theme is set up, Spinner popups get the current
 * theme's background.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentArrayAdapter
import ru.quanotro.taborcomponents.TaborComponentButton
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentsTheme
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborButtonComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug_components_buttons)

        // The array order matters, because the selected position is passed to the button unchanged
        // as its size or color value.
        findViewById<Spinner>(R.id.sizeSpinner).adapter = TaborComponentArrayAdapter(this, arrayOf("Large", "Medium", "Small"))
        findViewById<Spinner>(R.id.colorSpinner).adapter = TaborComponentArrayAdapter(this, arrayOf("Green", "Red", "Orange", "Gray"))

        findViewById<Spinner>(R.id.sizeSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0, 1 or 2 goes straight into size, so reordering the array changes
                // which size each label gives.
                findViewById<TaborComponentButton>(R.id.taborButton).size = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.colorSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                findViewById<TaborComponentButton>(R.id.taborButton).color = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The initial checked state is set before the listener at the end of onCreate is attached,
        // so restoring it does not assign ThemeController.theme.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setChecked(ThemeController.theme == ThemeController.ThemeMode.Dark)

        findViewById<TaborComponentCheckbox>(R.id.roundedCheckBox).setOnCheckedListener { _, checked ->
            findViewById<TaborComponentButton>(R.id.taborButton).isRounded = checked
        }

        findViewById<TaborComponentCheckbox>(R.id.outlineCheckbox).setOnCheckedListener { _, checked ->
            findViewById<TaborComponentButton>(R.id.taborButton).isOutline = checked
        }

        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setOnCheckedListener { _, checked ->
            findViewById<TaborComponentButton>(R.id.taborButton).isEnabled = checked
        }

        // Unchecked maps to Light and checked maps to Dark.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setOnCheckedListener { _, checked ->
            ThemeController.theme = if (!checked) ThemeController.ThemeMode.Light else ThemeController.ThemeMode.Dark
        }
    }

    /**
     * After the base setup, every Spinner found among the child views gets the current strategy's
     * backgroundRes1 as its popup background.
     */
    override fun onSetupTheme() {
        super.onSetupTheme()

        getChildViewFlatListWithClass(Spinner::class.java).forEach {
            it.setPopupBackgroundResource(TaborComponentsTheme.current.backgroundRes1)
        }
    }
}
