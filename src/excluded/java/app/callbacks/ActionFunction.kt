/*
 * Packs four no-argument actions into one () -> Any? type, with type choosing the branch and
 * payload cast to the type that branch needs. Type 0 returns true, type 2 returns Unit, and any
 * other type returns the result of tq3.t7.
 */
package app.callbacks

import app.menubar.MainMenuFragment
import ru.dalmenix.search2.dialogs.MessageDialog
import yads.tq3

class ActionFunction(
    val type: Int,
    val payload: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val viewModel = payload as CallsViewModel
                viewModel.selectionState.copy(true)
                true
            }

            1 -> {
                val dialog = payload as MessageDialog
                val arg = dialog.requireArguments().getSerializable("ARG_TYPE")
                // The check lets an absent ARG_TYPE, or a value of another Serializable type, end
                // in null instead of a cast failure.
                if (arg is MessageDialog.Type) {
                    return arg
                }
                null
            }

            2 -> {
                val fragment = payload as MainMenuFragment
                fragment.getTransition3().openVip(fragment.requireActivity(), false)
                Unit
            }

            else -> {
                val source = payload as tq3
                tq3.t7(source)
            }
        }
    }
}
