/*
 * A function object that picks a branch by kind. Kind 0 passes a TaborError to the fragment's
 * transition manager. Kind 1 forwards a result to a callback. Any other kind passes a Boolean flag
 * to c26.a.
 */
package app.gift3

import ru.dalmenix.search2.client.api.TaborError
import yads.c26

class ErrorAndForwardHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Each branch casts value and target to fixed types, so a kind paired with the wrong
        // objects throws ClassCastException.
        when (kind) {
            0 -> {
                val error = value as TaborError
                val fragment = target as UserGiftFragment
                val transitionManager = fragment.mTransition
                transitionManager.handleFragmentError(fragment, error)
            }
            1 -> {
                val result = value as kn.e_2
                val callback = target as (Any?) -> Unit
                callback.invoke(result)
            }
            else -> {
                val flag = value as Boolean
                val dialog = target as c26
                c26.a(dialog, flag)
            }
        }
    }
}
