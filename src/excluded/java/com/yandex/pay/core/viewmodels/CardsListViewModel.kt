/*
 * Backs the card-picker screen. It reads the payment store it shares with the parent view model
 * and feeds the current items and selection into a list presenter and a header presenter. Taps
 * come back as store actions and navigation. A card tap reports an analytics event, dispatches
 * SelectCardRequested and goes back, while the add-new item and the back button go through the
 * parent. Every read of the payment state assumes its LiveData already holds a value.
 */
package com.yandex.pay.core.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.yandex.pay.core.actions.SelectCardRequested
import com.yandex.pay.core.ui.views.interfaces.ICardItemView
import com.yandex.pay.core.ui.views.presenters.CardItemPresenter
import com.yandex.pay.core.ui.views.presenters.CardsHeaderPresenter
import com.yandex.pay.core.ui.views.presenters.CardsListPresenter
import cards.Card
import analytics.AnalyticsTracker
import analytics.MetricaEvent
import stores.PaymentStore
import states.PaymentState
import views.CardsListView
import views.HeaderState

internal class CardsListViewModel(
    application: Application,
    private val parentViewModel: MainViewModel,
    private val metrica: AnalyticsTracker,
) : ApplicationViewModel(application) {

    private val headerPresenter = CardsHeaderPresenter()
    private val cardsListPresenter: CardsListPresenter

    /**
     * Emits the selected index from the payment state and skips repeats, so observers fire only
     * when the selection moves.
     */
    val selectedCardIndex: LiveData<Int>

    init {
        val cardsState = store.states().paymentState().map { it.selectedIndex() }
        selectedCardIndex = cardsState.distinctUntilChanged()

        val itemPresenter = CardItemPresenter(
            resources = application.resources,
            markType = ICardItemView.AccessoryType.Checkmark
        )
        cardsListPresenter = CardsListPresenter(itemPresenter)
    }

    private val store: PaymentStore
        get() = parentViewModel.store

    /**
     * Throws if the payment state LiveData has no value yet, and every caller below relies on it.
     */
    private fun getCardsState(): PaymentState = store.states().paymentState().value!!

    private fun closeWithBackButton() {
        val event = MetricaEvent.CardsListClosed
        metrica.report(event)
        navigateBack()
    }

    private fun trackCardSelection(card: Card) {
        val cardsState = getCardsState()
        // Stays true unless the currently selected card has the same id as the tapped one. A null
        // card list or an out-of-range index also counts as different. With cards [A, B] and index
        // 1, tapping B gives false and tapping A gives true.
        val isDifferentCardSelected = cardsState.cards()
            ?.getOrNull(cardsState.selectedIndex()) // Currently selected card
            ?.let { it.id() != card.id() } ?: true
        val metricaEvent = MetricaEvent.CardSelected(
            isDifferentCardSelected = isDifferentCardSelected
        )
        metrica.report(metricaEvent)
    }

    private fun selectAddNewItem() = parentViewModel.dispatchReturnFromCards(true)

    private fun navigateBack() = parentViewModel.handleBack()

    private fun selectItem(itemID: Int) {
        val cardsState = getCardsState().cards()

        // itemID is used as a position in cards(), so a null list or an out-of-range position
        // throws here.
        val card = cardsState!![itemID]

        // Tracking runs before the dispatch, so it compares the tap against the selection as it
        // stood before.
        trackCardSelection(card)

        store.dispatch(SelectCardRequested(card.id()))
        navigateBack()
    }

    fun updateCardsList(view: CardsListView) {
        val payment = getCardsState()
        // A null item list is shown as empty. These callbacks are how list taps reach selectItem
        // and selectAddNewItem.
        cardsListPresenter.present(
            CardsListPresenter.Payload(
                items = payment.items() ?: listOf(),
                selectedItemID = payment.selectedItemId(),
                itemSelectedPublisher = ::selectItem,
                itemAddNewPublisher = ::selectAddNewItem
            ),
            view
        )
    }

    fun updateHeader(header: HeaderState) {
        headerPresenter.present(CardsHeaderPresenter.Payload.WithBackButton(::closeWithBackButton), header)
    }

    class Factory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: AnalyticsTracker,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only CardsListViewModel, which shares the given parent's store and router.
            return (if (modelClass == CardsListViewModel::class.java) CardsListViewModel(
                application,
                parentViewModel,
                metrica
            ) else null) as T
        }
    }
}
