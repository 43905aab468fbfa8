/*
 * Shows a screen where the user picks whether a code is sent by SMS or by call. The choice is
 * returned to the caller as an int extra. Two radio widgets are wired to uncheck each other and to
 * enable the request button on first selection. The button stays disabled until then, and pressing
 * it finishes with RESULT_OK. The back button finishes without a result.
 */
package ru.dalmenix.search2.activities.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import ru.dalmenix.search.R
import ru.dalmenix.search.widgets.TaborDialogBuilder
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.RadioWidget

class SelectSendCodeTypeActivity : AppCompatActivity() {
    /**
     * The caller reads SELECTED_TYPE_EXTRA from the result intent and compares it with these
     * codes.
     */
    companion object {
        const val SELECTED_TYPE_EXTRA = "SELECTED_TYPE_EXTRA"
        const val SELECTED_TYPE_SMS = 1
        const val SELECTED_TYPE_CALL = 2
    }

    /**
     * Call is checked first and 0 means neither widget is checked, which the disabled button
     * normally prevents.
     */
    private fun getSelectedType(): Int {
        return when {
            findViewById<RadioWidget>(R.id.callTypeView).isChecked -> SELECTED_TYPE_CALL
            findViewById<RadioWidget>(R.id.smsTypeView).isChecked -> SELECTED_TYPE_SMS
            else -> 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_send_code_type)
        // Disabled at start so a result can't be sent before a choice is made.
        findViewById<PrimaryButtonL>(R.id.requestButtonView).isEnabled = false
        findViewById<PrimaryButtonL>(R.id.requestButtonView).setOnClickListener { finishWithResult() }
        findViewById<ImageView>(R.id.callHelpView).setOnClickListener { showCallHelpDialog() }
        // No setResult is called here, so the caller receives RESULT_CANCELED.
        findViewById<ImageView>(R.id.backButtonView).setOnClickListener { finish() }
        setupRadioBehaviour()
    }

    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra(SELECTED_TYPE_EXTRA, getSelectedType())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // The two radio widgets act as one group and enable the request button once either is chosen
    private fun setupRadioBehaviour() {
        findViewById<RadioWidget>(R.id.callTypeView).setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                // A false here, such as when the other widget unchecks this one, changes nothing,
                // so the button stays enabled once either option was picked.
                if (isChecked) {
                    findViewById<PrimaryButtonL>(R.id.requestButtonView).isEnabled = true
                    findViewById<RadioWidget>(R.id.smsTypeView).setChecked(false)
                }
            }
        })
        findViewById<RadioWidget>(R.id.smsTypeView).setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (isChecked) {
                    findViewById<PrimaryButtonL>(R.id.requestButtonView).isEnabled = true
                    findViewById<RadioWidget>(R.id.callTypeView).setChecked(false)
                }
            }
        })
    }

    /**
     * Opens an explanatory dialog about the call option.
     */
    private fun showCallHelpDialog() {
        TaborDialogBuilder(this)
            .setTitle(getString(R.string.select_send_code_help_dialog_title))
            .setText(getString(R.string.select_send_code_help_dialog_text))
            .build().show()
    }
}
