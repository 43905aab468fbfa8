/*
 * A single callable whose action depends on kind: it sets a string state, stores a new w0_2 on an
 * h5_2 node, refreshes counters without forcing, or delegates to sy0.a.
 */
package app.photos.ui

import androidx.compose.runtime.MutableState
import app.authflow.AuthFlowViewModel
import timing.c_2
import app.callbacks.h5_2
import app.callbacks.w0_2
import yads.sy0

// Shared callback; [kind] selects which action runs on [target].
internal class PhotoCallback(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // target must be a MutableState<String> and p1 a String, or the casts throw
            // ClassCastException; any unmatched kind likewise requires p1 to be a List.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String>).value = p1 as String
                Unit
            }
            1 -> {
                val node = target as h5_2
                val delegate = w0_2()
                node.z.b(delegate)
                node.D = delegate
                c_2.a(node)?.a()
                Unit
            }
            2 -> {
                val viewModel = target as AuthFlowViewModel
                viewModel.countersRepository.refresh(false)
                Unit
            }
            else -> sy0.a(target, p1 as List<*>)
        }
    }
}
