/*
 * Dispatches on kind: zero sets the search query on the active screen's state, and any other value
 * schedules focus and keyboard opening on a search fragment.
 */
package billing.cards

import search.SearchFragment

public class QueryOrDelayAction(public final val kind: Int, public final val payload: Any?) : Function1<Any?, Any?> {
    public override operator fun invoke(input: Any?): Any? {
        if (kind != 0) {
            val fragment = payload as SearchFragment
            val value = input as v.a_2?
            if (value != null) {
                // Runs after 30 ms, focusing the search input before opening the keyboard.
                fragment.getBinding().container.postDelayed({ fragment.getBinding().searchInput.requestFocus()
                    AndroidKeyboardUtils.openKeyboard(fragment, value) }, 30L)
            }
            return Unit
        } else {
            val query = payload as String?
            val state = input as CardPaymentState
            // Form mode updates the form query; every other mode updates the details query.
            return if (state.screenMode == CardPaymentState.ScreenMode.Form) {
                val kData = state.form.copy(query = query)
                state.copy(form = kData)
            } else {
                val vcard = state.details.copy(query = query)
                state.copy(details = vcard)
            }
        }
    }
}
