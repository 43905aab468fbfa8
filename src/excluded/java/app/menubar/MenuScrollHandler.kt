/*
 * Serves as a one-argument callback picked by kind: 0 forwards a possibly null id to the
 * MainMenuFragment's view model as IdSelected, any other kind turns scroll listening on a
 * ListScrollFragment's recycler view on or off, and Unit is always returned.
 */
package app.menubar

import androidx.fragment.app.Fragment

import lists.ListScrollFragment
import menu.MainMenuState

class MenuScrollHandler(
    val target: Fragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as MainMenuFragment
                val id = value as Long?
                fragment.viewModel.onEvent(MainMenuState.Event.IdSelected(id))
            }
            else -> {
                val fragment = target as ListScrollFragment
                val enabled = value as Boolean?
                if (enabled == true) {
                    // Each true call adds a new ScrollListener, so repeated true values stack
                    // listeners.
                    fragment.requireBinding().recyclerView.addOnScrollListener(fragment.ScrollListener())
                } else {
                    // False or null removes every scroll listener on the recycler view, not only
                    // the ones added here.
                    fragment.requireBinding().recyclerView.clearOnScrollListeners()
                }
            }
        }
        return Unit
    }
}
