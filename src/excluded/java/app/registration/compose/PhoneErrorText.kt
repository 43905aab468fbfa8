/*
 * Picks the message for the phone validation error and shows it through
 * ErrorMessageComposable.show, indented 12f on its first side.
 */
package app.registration.compose

import app.util.ErrorMessageComposable
import authorization.ui.StringResolver
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration2.RegistrationSteps

@Suppress("FunctionName")
internal class PhoneErrorText(
    @JvmField val error: RegistrationSteps.PhoneValidationError?
) : en.o_2<x.v0_2, p1.o_2, Int, Unit> {
    override fun invoke(
        `$this$AnimatedVisibility`: x.v0_2,
        sender: p1.o_2,
        previous: Int
    ) {
        // The when covers null and all three enum values. Null gives an empty string, and each
        // enum value resolves its own string resource under its own key.
        val text = when(error) {
            null -> {
                // The null branch still calls sender.Y with a key and then sender.S, so all four
                // branches make calls on sender before text is chosen.
                sender.Y(1817199128)
                sender.S()
                ""
            }
            RegistrationSteps.PhoneValidationError.EMPTY -> StringResolver.resolve(sender, 1444081416, R.string.fragment_registration_2_phone_error_empty, sender)
            RegistrationSteps.PhoneValidationError.USED -> StringResolver.resolve(sender, 1444085511, R.string.fragment_registration_2_phone_error_used, sender)
            RegistrationSteps.PhoneValidationError.INVALID -> StringResolver.resolve(sender, 1444089610, R.string.fragment_registration_2_phone_error_invalid, sender)
        }
        val modifier = i0.s2_2.j(g2.h_2.a_2.b, 12f, 0f, 0f, 0f, 14)

        ErrorMessageComposable.show(
            6,
            modifier,
            text,
            sender
        )
    }
}
