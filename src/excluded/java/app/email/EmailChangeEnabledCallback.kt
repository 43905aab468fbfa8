/*
 * Enables the email fragment's submit button exactly when invoked with true, disabling it
 * otherwise.
 */
package app.email

import ru.dalmenix.search2.activities.settings.email_changing.EditEmailFragment

class EmailChangeEnabledCallback(private val fragment: EditEmailFragment) : Function1<Boolean, Unit> {
    override fun invoke(isEnabled: Boolean) {
        fragment.binding.submitButton.isEnabled = isEnabled
    }
}
