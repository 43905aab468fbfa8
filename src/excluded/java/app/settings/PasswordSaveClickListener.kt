/*
 * Validates the password form when save is clicked and submits a PutUserPasswordCommand with a
 * PasswordChangeCallback only if every check passes. The trimmed text of field b first goes
 * through PasswordValidator, and each returned code shows its own message. If no codes come back,
 * the click handler checks fields b, d and c for emptiness. It then requires b to equal d and to
 * be 6 to 26 characters long.
 */
package app.settings

import android.view.View
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.settings.PutUserPasswordCommand
import validation.PasswordValidator

class PasswordSaveClickListener(val fragment: PasswordFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userService = fragment.userService
        val binding = fragment.binding
        var isValid = false
        // The trim removes every leading and trailing char up to and including the space
        // character, so control characters are removed as well.
        val errors = PasswordValidator.validate(binding.b.text.trim { it <= ' ' })
        if (errors.isNotEmpty()) {
            // Each code is reported, so one click may show several messages. A code outside 1 to 5
            // shows nothing but still blocks submission, because isValid stays false.
            for (error in errors) {
                when (error) {
                    2 ->
                        userService.showErrorResource(fragment.requireActivity(), R.string.password_validation_error_no_latin)

                    3 ->
                        userService.showErrorResource(fragment.requireActivity(), R.string.password_validation_error_short)

                    5 ->
                        userService.showErrorResource(fragment.requireActivity(), R.string.password_validation_error_long)

                    4 ->
                        userService.showErrorResource(fragment.requireActivity(), R.string.password_validation_error_weak)

                    1 ->
                        userService.showErrorResource(fragment.requireActivity(), R.string.password_validation_error_empty)
                }
            }
        } else {
            // All three emptiness checks run, so each empty field gets its own error in the same
            // click.
            var isError = false
            if (binding.b.text.trim { it <= ' ' }.isEmpty()) {
                binding.b.error = fragment.getString(R.string.settings_user_password_empty_field_error)
                isError = true
            }
            if (binding.d.text.trim { it <= ' ' }.isEmpty()) {
                binding.d.error = fragment.getString(R.string.settings_user_password_empty_field_error)
                isError = true
            }
            if (binding.c.text.trim { it <= ' ' }.isEmpty()) {
                binding.c.error = fragment.getString(R.string.settings_user_password_empty_field_error)
                isError = true
            }
            if (!isError) {
                if (binding.b.text.trim { it <= ' ' } != binding.d.text.trim { it <= ' ' }) {
                    userService.showErrorResource(
                        fragment.requireActivity(),
                        R.string.settings_user_password_password_not_equals_error
                    )
                } else if (binding.b.text.trim { it <= ' ' }.length < 6 || binding.b.text.trim { it <= ' ' }.length > 26) {
                    binding.b.error = fragment.getString(R.string.settings_user_password_invalid_format_field_error)
                } else {
                    isValid = true
                }
            }
        }

        if (isValid) {
            val command = PutUserPasswordCommand()
            // The same trim is applied again, so the command carries the values that were
            // validated. Field c is sent as the phone.
            command.password = binding.b.text.trim { it <= ' ' }
            command.passwordConfirmation = binding.d.text.trim { it <= ' ' }
            command.phone = binding.c.text.trim { it <= ' ' }
            fragment.submitPassword(command, true, PasswordChangeCallback(fragment))
        }
    }
}
