/*
 * A single callback whose behaviour depends on kind, with target and extra cast to different types
 * in each branch. Kind 0 forwards a string and may call d(1) on an r_2. Any other kind either
 * requests a password reset or records an error.
 */
package app.registration.compose

import l2.r_2
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError

class TextRenderer(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {
        // The casts throw ClassCastException if kind does not match the types passed as target,
        // extra and value.
        when (kind)
        {
            0 ->
            {
                val push = target as Function1<String, Unit>
                val editState = extra as r_2
                val password = value as String
                push(password)
                // This passes for any string of two or more characters or a single digit above 3.
                // For example "5" passes, while "3" and "" fail because they give 3 and 0.
                if (password.length >= 2 || (password.toIntOrNull() ?: 0) > 3)
                {
                    editState.d(1)
                }
            }

            else -> {
                val vm = target as RestorePasswordViewModel
                val number = extra as String
                val taborError = value as TaborError?
                if (taborError == null)
                {
                    vm.requestReset(number)
                }
                else
                {
                    vm.errorState.value = taborError
                }
            }
        }
    }
}
