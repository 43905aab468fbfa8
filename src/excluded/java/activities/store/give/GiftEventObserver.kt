/*
 * Handles three unrelated events chosen by kind: 0 clears the gift list's scroll listeners, 1
 * toggles a progress widget, and any other kind reports the value as an error on a store fragment.
 */
package activities.store.give

import androidx.lifecycle.Observer
import app.transition.TransitionManager
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.widgets.PopProgressWidget
import app.gift4.StoreFragment

class GiftEventObserver(private val kind: Int, private val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as GiveGiftFragment).recyclerView?.clearOnScrollListeners()
            1 -> (target as PopProgressWidget).setVisible(value == true)
            else -> {
                // Target and value must match the kind, or these casts throw ClassCastException.
                val fragment = target as StoreFragment
                fragment.onErrorReceived()
                TransitionManager.handleFragmentError(fragment, value as TaborError)
            }
        }
    }
}
