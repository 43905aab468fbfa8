/*
 * Kind 0 accepts strings of at most two characters, except "00" and two-character numbers above
 * 12. Kind 1 decrements a nullable Int, and other kinds mark a FormState Completed.
 */
package app.registration.compose

import app.form.FormState

class UserNameFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val str = p1 as String
                // For example, "13" fails while "1" and "12" pass. "ab" also passes, because a
                // non-numeric string counts as 0.
                if (str.length > 2)  {
                    false
                } else {
                    var result = true
                    if (str.length == 2 &&
                        (str.toIntOrNull() ?: 0) > 12) result = false
                    if (str == "00") result = false
                    return result
                }
            }
            1 -> {
                val value = p1 as Int?
                if (value != null) {
                    // For example, 5 gives 4 and 0 gives 0, never -1, while null stays null.
                    val previous = value - 1
                    if (previous >= 0) previous else 0
                } else {
                    null
                }
            }
            else -> (p1 as FormState).copy(status = FormState.Status.Completed)
        }
    }
}
