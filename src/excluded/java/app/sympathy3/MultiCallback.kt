/*
 * Runs one of three callbacks chosen by kind. Kind 0 stores a Boolean in a MutableState, and kind
 * 1 sends an AgeRangeVipOpenAction to the fragment's search view model. Kinds 0 and 1 return Unit.
 */
package app.sympathy3

import android.text.Spanned
import androidx.compose.runtime.MutableState
import app.billing2.SearchMainFragment
import app.registration.AgeRange
import app.search.options.AgeRangeVipOpenAction
import yads.an2
import yads.g82

internal class MultiCallback(
    val kind: Int,
    val payload: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = payload as MutableState<Boolean>
                state.value = value as Boolean
                Unit
            }

            1 -> {
                val fragment = payload as SearchMainFragment
                val range = value as AgeRange
                fragment.searchViewModel.dispatch(AgeRangeVipOpenAction(range))
                Unit
            }

            else -> {
                val config = payload as an2
                val spanned = value as Spanned
                g82.a(config, spanned)
            }
        }
    }
}
