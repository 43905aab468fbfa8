package app.actions

import kotlin.Unit

/**
 * Function1 shared by several lambdas, chosen by [kind]:
 *  0 = stores the String argument into the captured MutableState.
 *  1 = returns the index of the item whose key equals the argument in the
 *      captured ItemsState's current provider, or -1.
 *  other = places the captured Placeable at (0, 0) and returns Unit.
 */
class DispatchLambda(
    private val kind: Int,
    private val captured: Any?
) : Function1<Any?, Any?> {
    /**
     * The kind value picks the behaviour. If captured or p1 has an unexpected type, the cast
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (captured as androidx.compose.runtime.MutableState<String>).value = p1 as String
            Unit
        }

        1 -> {
            val provider = (captured as app.compose2.internal.ItemsState).itemProvider.invoke()
            // This is a linear scan comparing keys with ==. It yields -1 for an empty provider or
            // an absent key.
            val key = p1
            (0 until provider.itemCount).firstOrNull { provider.getKey(it) == key } ?: -1
        }

        else -> {
            val scope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
            with(scope) { place(captured as androidx.compose.ui.layout.Placeable, 0, 0) }
            Unit
        }
    }
}
