/*
 * Serves as the root view model of the payment sheet. It owns the store, router, UI poster and
 * metrica config, dispatches a router refresh on creation, and derives sheet visibility from the
 * store's flags and cards states. Both state sources feed one StateUpdater, which recomputes
 * isReady from the current store values whenever either source changes. closeContainer lets the
 * visible fragment consume the close before routing. Clearing the view model dispatches
 * ViewCleared to the store.
 */
package payment.ui

import actions.RouterRefresh
import actions.ViewCleared
import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.pay.core.ui.DelayedMainPoster
import app.bindcard.ViewModelFragment
import metrica.MetricaConfig
import checkout.model.CheckoutState
import navigation.Command
import navigation.Router
import paystore.PayStore
import ru.dalmenix.search.R
import states.CardsState

internal class MainViewModel(
    application: Application,
    val store: PayStore,
    private val router: Router,
    val uiHost: DelayedMainPoster,
    val metrica: MetricaConfig
) : BaseViewModel(application) {

    /**
     * Set checkoutStateRaw before reading this, because requireNotNull throws
     * IllegalArgumentException while it is null.
     */
    val checkoutState: CheckoutState get() = requireNotNull(checkoutStateRaw)
    var checkoutStateRaw: CheckoutState? = null

    /**
     * Is false only when flags are known to be invalid and cards are known to be unloaded. A
     * missing value counts as ready, so invalid flags with a null cards value gives true.
     */
    val isReady get() = store.state.flags.value?.valid != false || store.state.cards.value?.loaded != false

    val isSheetVisible: MediatorLiveData<Boolean>

    init {
        // Dispatched once per view model instance, at construction.
        store.dispatch(RouterRefresh)

        val sheetVisible = MediatorLiveData<Boolean>()
        with(store.state) {
            val flagsValid = Transformations.map(flags, FlagMapper())
            val cardsLoaded = Transformations.map(cards, CardsMapper())

            val updater = StateUpdater(sheetVisible, this@MainViewModel)
            // Both sources share one updater, which ignores the mapped value and reads isReady, so
            // the sources only trigger a recomputation.
            sheetVisible.addSource(flagsValid, updater)
            sheetVisible.addSource(cardsLoaded, updater)

            // The initial false is posted rather than set, so it is applied asynchronously on the
            // main thread.
            sheetVisible.postValue(false)
        }
        isSheetVisible = sheetVisible
    }

    fun closeContainer() {
        val currentScreen = router.currentScreen
        // Only a ViewModelFragment in the container is asked. No current screen or any other
        // fragment type counts as not consumed.
        val screen =
            currentScreen?.fragmentManager()?.findFragmentById(R.id.yandexpay_container) as? ViewModelFragment
        // The visible screen may handle the close itself.
        val consumeBack = screen?.consumeBack() == true
        if (consumeBack.not()) {
            router.route(listOf(Command.CloseContainer))
        }
    }

    override fun onCleared() {
        store.dispatch(ViewCleared)
        super.onCleared()
    }

    /**
     * Maps cards state to its loaded flag, which only serves as a change trigger for StateUpdater.
     */
    private class CardsMapper : Function<CardsState, Boolean> {

        override fun apply(cards: CardsState): Boolean {
            return cards.loaded
        }
    }

    class Factory(
        private val application: Application,
        private val store: PayStore,
        private val router: Router,
        private val uiHost: DelayedMainPoster,
        private val metrica: MetricaConfig
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                MainViewModel::class.java -> MainViewModel(
                    uiHost = uiHost,
                    metrica = metrica,
                    application = application,
                    store = store,
                    router = router
                )
                else -> null
            } as T
        }
    }
}
