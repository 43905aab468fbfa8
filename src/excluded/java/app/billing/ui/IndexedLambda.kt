package app.billing.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import yads.a82

/**
 * Shared lambda class: kind 0 is an empty semantics block, any other kind
 * passes its string argument to `a82.a`.
 */
internal class IndexedLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 throws ClassCastException for anything other than a semantics receiver.
            p as SemanticsPropertyReceiver
            Unit
        }
        else -> a82.a(p as String)
    }
}
