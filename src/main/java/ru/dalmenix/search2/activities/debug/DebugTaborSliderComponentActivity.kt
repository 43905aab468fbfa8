/*
 * Shows a debug screen for a slider component, with edit fields and checkboxes that drive its
 * headline, minimum, maximum, ranged mode, enabled state and the app's theme mode. onCreate first
 * copies the slider's current values into the controls. It then attaches listeners that write each
 * control's changes back to the slider or to ThemeController. No view references are kept, because
 * every callback looks the slider up again by id.
 */
package ru.dalmenix.search2.activities.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import ru.quanotro.taborcomponents.TaborComponentActivity
import ru.quanotro.taborcomponents.TaborComponentCheckbox
import ru.quanotro.taborcomponents.TaborComponentSlider
import ru.dalmenix.search.R
import app.delegates.ThemeController

class DebugTaborSliderComponentActivity: TaborComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_components_slider)

        // These setText and setChecked calls run before any watcher or listener exists, so filling
        // the controls does not echo values back into the slider.
        findViewById<EditText>(R.id.headlineEditText).setText(findViewById<TaborComponentSlider>(R.id.sliderView).headline)
        findViewById<EditText>(R.id.minEditText).setText(findViewById<TaborComponentSlider>(R.id.sliderView).minValue.toString())
        findViewById<EditText>(R.id.maxEditText).setText(findViewById<TaborComponentSlider>(R.id.sliderView).maxValue.toString())
        findViewById<TaborComponentCheckbox>(R.id.isRangedCheckBox).setChecked(findViewById<TaborComponentSlider>(R.id.sliderView).isRanged)
        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setChecked(findViewById<TaborComponentSlider>(R.id.sliderView).isEnabled)
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setChecked(ThemeController.theme == ThemeController.ThemeMode.Dark)

        findViewById<EditText>(R.id.headlineEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This fires after every edit, so the headline follows the field text on each change,
            // including an empty string when the field is cleared.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TaborComponentSlider>(R.id.sliderView).headline = s.toString()
            }
        })

        findViewById<EditText>(R.id.minEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text that does not parse as an Int keeps the current minimum. For example, an
                // empty field or a lone "-" leaves it unchanged, while typing "1" then "15" sets 1
                // and then 15.
                findViewById<TaborComponentSlider>(R.id.sliderView).minValue = s.toString().toIntOrNull() ?: findViewById<TaborComponentSlider>(R.id.sliderView).minValue

            }
        })

        findViewById<EditText>(R.id.maxEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This uses the same fallback as the minimum: unparsable text such as "" or "-"
                // reassigns the current maxValue, so it stays as it is.
                findViewById<TaborComponentSlider>(R.id.sliderView).maxValue = s.toString().toIntOrNull() ?: findViewById<TaborComponentSlider>(R.id.sliderView).maxValue
            }
        })

        findViewById<TaborComponentCheckbox>(R.id.isRangedCheckBox).setOnCheckedListener { id, isChecked ->
            findViewById<TaborComponentSlider>(R.id.sliderView).isRanged = isChecked
        }

        findViewById<TaborComponentCheckbox>(R.id.enabledCheckBox).setOnCheckedListener { id, isChecked ->
            findViewById<TaborComponentSlider>(R.id.sliderView).isEnabled = isChecked
        }

        // Checked maps to Dark and unchecked to Light. The checkbox's starting state was derived
        // from the same comparison with Dark.
        findViewById<TaborComponentCheckbox>(R.id.darkCheckBox).setOnCheckedListener { id, isChecked ->
            if (isChecked) {
                ThemeController.theme = ThemeController.ThemeMode.Dark
            } else {
                ThemeController.theme = ThemeController.ThemeMode.Light
            }
        }
    }
}
