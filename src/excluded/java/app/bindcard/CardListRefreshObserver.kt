/*
 * Re-renders the card list on every emission, ignoring the emitted value.
 */
package app.bindcard

import androidx.lifecycle.Observer

class CardListRefreshObserver(val fragment: CardListFragment) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        fragment.renderCards()
    }
}
