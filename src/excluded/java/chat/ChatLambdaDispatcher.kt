/*
 * Serves as one Function1 for several lambdas: kind 0 stores a Long argument into the view model's
 * intState, 1 wraps a pager record in a PagerScopeItem, 2 hands the state's value as a Float to D
 * on the argument, and any other kind writes a Boolean argument into a flag.
 */
package chat

import viewport.PagerItems
import viewport.PagerScopeItem

/** Общий обработчик нескольких лямбд с одним аргументом; ветка выбирается по [kind]. */
internal class ChatLambdaDispatcher(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        // The target and argument must match the chosen kind, otherwise the cast throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                val viewModel = target as ChatViewModel
                viewModel.intState.set((p0 as Long).toInt())
                Unit
            }
            1 -> {
                val record = target as PagerItems.PagerItemRecord
                PagerScopeItem(record)
            }
            2 -> {
                val state = target as p1.w4_2<*>
                (p0 as n2.s1_2).D((state.value as Number).toFloat())
                Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val flag = target as p1.f2_2<Boolean>
                flag.value = p0 as Boolean
                Unit
            }
        }
    }
}
