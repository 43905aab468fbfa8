/*
 * Wraps one of several deferred actions in a single function object. The constructor's kind picks
 * the branch of invoke, and target is cast to the type that branch needs, so a mismatched pair
 * fails with ClassCastException only when invoked. The branches read a fragment's serialized type
 * argument, run a dialog's optional action, start the main menu view model with its activity, find
 * a largest float among items, read a Boolean state, or pass the target to tq3.r7.
 */
package app.dialog

import app.dialog2.DialogData2
import app.menubar.MainMenuFragment
import yads.tq3

class DeferredAction(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as TypeArgumentFragment
                val serializable = fragment.requireArguments().getSerializable("ARG_TYPE")
                // as? gives null when the argument is absent or of another type.
                return serializable as? TypeArgumentFragment.Type
            }

            1 -> {
                val dialog = target as DialogData2
                dialog.onAction?.invoke()
                return Unit
            }

            2 -> {
                val fragment = target as MainMenuFragment
                val mainMenuViewModel = fragment.viewModel
                val activity = fragment.requireActivity()
                mainMenuViewModel.start(activity)
                return Unit
            }

            3 -> {
                // Largest value of item.a.i.c() among the items, or 0
                val items = (target as s3.u_2).e
                var max: s3.x_2? = null
                if (!items.isEmpty()) {
                    var best = items[0] as s3.x_2
                    var globalMax = best.a.i.c()
                    val lastIndex = items.lastIndex
                    for (i in 1..lastIndex) {
                        val item = items[i] as s3.x_2
                        val value = item.a.i.c()
                        // The strict comparison keeps the earlier item on ties: for values 2, 5, 5
                        // the second item wins and 5 is returned.
                        if (globalMax.compareTo(value) < 0) {
                            best = item
                            globalMax = value
                        }
                    }
                    max = best
                }
                val result = max
                return if (result != null) result.a.i.c() else 0.0f
            }

            4 -> {
                val state = target as p1.f2_2<*>
                return state.value as Boolean
            }

            else -> return tq3.r7(target as tq3)
        }
    }
}
