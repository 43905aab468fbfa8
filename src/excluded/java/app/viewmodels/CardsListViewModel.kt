/*
 * Backs the card-picker screen, reading and writing the parent MainViewModel's store rather than
 * keeping state of its own. bindCardList hands the current cards and selection to
 * CardListPresenter with click handlers; picking a card reports analytics, dispatches CardIdResult
 * and goes back through the parent, while the add-card entry only calls setFromCardsList(true) on
 * the parent. bindHeader wires the back button to a cancellation event and the same back
 * navigation.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.payment.card.CardIdResult
import app.ui.form.CardItemPresenter
import app.ui.form.CardListPresenter
import app.ui.form.ToolbarPresenter
import app.ui.list.BackButtonView
import app.ui.list.CardItemContract
import app.ui.list.ListBinder
import checkout.PaymentCard
import pay.analytics.EventSink
import pay.analytics.PayEvent

public class CardsListViewModel(
    application: Application,
    private val parentViewModel: MainViewModel,
    private val metrica: EventSink,
) : BaseViewModel(application) {

    private val store
        get() = parentViewModel.store

    /**
     * Read fresh on every use; the !! throws if the store's userCards has no value yet, so that
     * state must be set before binding or clicks.
     */
    private val currentState get() = store.state.userCards.value!!
    public val selectedIndex: LiveData<Int> = Transformations.distinctUntilChanged(
        store.state.userCards.map { it.selected }
    )

    private val headerController = ToolbarPresenter()
    private val listController = CardListPresenter(
        cardController = CardItemPresenter(
            resources = application.resources,
            accessoryType = CardItemContract.CardItemAccessoryType.Checkmark,
        )
    )

    private fun closeFlow() {
        parentViewModel.onBackPressed()
    }

    private fun closeWithBackButton() {
        metrica.onEvent(PayEvent.CardSelectionCancelled)
        closeFlow()
    }

    private fun trackCardSelection(card: PaymentCard) {
        val state = currentState
        // A missing previous selection counts as additional: with the old selection at id A,
        // clicking card B reports true and clicking A again reports false; if cardItems is null or
        // selected is out of range, getOrNull yields null and the result is true.
        val isAdditionalCard = state.cardItems?.getOrNull(state.selected)?.let { oldCard ->
            oldCard.id != card.id
        } ?: true

        metrica.onEvent(PayEvent.CardSelected(isAdditionalCard))
    }

    private fun selectAddNewItem() {
        parentViewModel.setFromCardsList(true)
    }

    private fun selectItem(item: Int) {
        val list = currentState.cardItems!!
        val card = list[item]
        // Tracking runs before CardIdResult is dispatched, so the comparison sees the selection
        // from before this click; the screen closes last.
        trackCardSelection(card)
        store.dispatch(CardIdResult(card.id))
        closeFlow()
    }

    public fun bindCardList(view: ListBinder) {
        val state = currentState
        listController.bind(
            model = CardListPresenter.CardListModel(
                cardItems = state.cards.orEmpty(),
                selectedIndex = state.selectedIndex,
                onItemClicked = { selectItem(it) },
                onAddNewCardClicked = { selectAddNewItem() },
            ),
            view = view,
        )
    }

    public fun bindHeader(header: BackButtonView) {
        headerController.update(
            state = ToolbarPresenter.BackState.BackWithClick {
                closeWithBackButton()
            },
            view = header,
        )
    }

    @Suppress("UNCHECKED_CAST")
    public class CardsListViewModelFactory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: EventSink,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = if (modelClass == CardsListViewModel::class.java) {
                CardsListViewModel(application, parentViewModel, metrica)
            } else {
                null
            }

            return viewModel as T
        }
    }
}
