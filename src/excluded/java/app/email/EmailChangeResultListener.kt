/*
 * Takes the address entered in the dialog result and sends a ChangeUserEmailCommand for the
 * fragment's user, with ConfirmEmailCallback handling the reply.
 */
package app.email

import android.os.Bundle
import ru.dalmenix.search2.activities.settings.email_changing.ConfirmEmailCallback
import ru.dalmenix.search2.client.commands.settings.ChangeUserEmailCommand

class EmailChangeResultListener(private val fragment: EmailChangeFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(s: String, data: Bundle) {
        // Bundle.getString returns null when INPUT_EXTRA is absent, and that null is passed on
        // unchanged.
        val enteredEmail = data.getString("INPUT_EXTRA")

        fragment.executeCommand(
            ChangeUserEmailCommand(
                fragment.userId,
                enteredEmail
            ), true, ConfirmEmailCallback(fragment, fragment, enteredEmail)
        )
    }
}
