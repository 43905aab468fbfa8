/*
 * Backs the card list screen. It exposes the selected card index from the parent store as
 * LiveData, reads the current cards state on demand, and builds a checkmark-style card icon
 * factory from the app resources. Its Factory builds this class from the application, the parent
 * view model and the metrica config.
 */
package payment.ui

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import icons.IconKind
import metrica.MetricaConfig
import states.CardsState
import widgets.ActionBus
import widgets.CardIconFactory
import widgets.IconFactory

internal class CardsListViewModel(
    application: Application,
    val parentViewModel: MainViewModel,
    val metrica: MetricaConfig
) : BaseViewModel(application) {

    /**
     * Mapping to selectedIndex and then dropping repeats means a cards update that keeps the same
     * selection does not notify observers.
     */
    val state = Transformations.distinctUntilChanged(
        Transformations.map(
            parentViewModel.store.state.cards, BalanceMapper()
        )
    )

    val cardIconFactory: CardIconFactory

    val actions = ActionBus()

    init {
        val iconFactory = IconFactory(application.resources, IconKind.Checkmark)
        cardIconFactory = CardIconFactory(iconFactory)
    }

    /**
     * Throws if the store holds no cards value yet, so read it only after cards state exists.
     */
    val cardsState: CardsState get() = parentViewModel.store.state.cards.value!!

    /**
     * Supplies the Int that the distinct filter compares. Other cards fields are ignored.
     */
    private class BalanceMapper : Function<CardsState, Int> {

        override fun apply(cards: CardsState): Int {
            return cards.selectedIndex
        }
    }

    class Factory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: MetricaConfig
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                CardsListViewModel::class.java -> CardsListViewModel(
                    application = application,
                    parentViewModel = parentViewModel,
                    metrica = metrica
                )
                else -> null
            } as T
        }
    }

}
