/*
 * Runs one of two click actions chosen by kind. Kind 0 sets state to true and refreshes a
 * PagedItems target. Any other kind treats state as an age range Pair. When normalizeRange returns
 * that same pair, it sends both ends as a fragment result and dismisses the AgeRangeDialog target.
 */
package fenbefen.ui

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import likes.AgeRangeDialog
import pageditems.PagedItems
import results.deliverFragmentResult

class LikesDialogAction(
    private val target: Any?,
    private val state: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (this.kind) {
            0 -> {
                val dialog = this.target as PagedItems
                state.value = true
                dialog.refresh()
            }

            else -> {
                // Throws ClassCastException unless target is an AgeRangeDialog and state holds a
                // Pair.
                val dialog = this.target as AgeRangeDialog
                // The range is only delivered when the dialog leaves it unchanged
                if (dialog.normalizeRange(state.value as Pair<*, *>) == state.value as Pair<*, *>) {
                    deliverFragmentResult(
                        dialog,
                        bundleOf(
                            "extra.MIN_AGE" to (state.value as Pair<*, *>).first,
                            "extra.MAX_AGE" to (state.value as Pair<*, *>).second
                        )
                    )
                    dialog.dismiss()
                }
            }
        }
    }
}
