/*
 * Hosts a Compose card payment screen that redraws from the view model's state flow and sends user
 * input back to the view model. Form input goes through a BranchFunction, and list input goes to
 * onListIntent, which changes the view model's state or starts a payment or a card removal. While
 * the view is started, one-off events from eventFlow are handled in onScreenIntent. When the state
 * reaches Completed, postPurchaseNavigator is posted to the view; onResume posts it again. Back
 * from the form switches the same state to the list.
 */
package billing.cards

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.fragment.ApplicationFragment
import app.handlers.BranchFunction
import app.links.LazyService
import app.transition.TransitionManager
import app.ui.calling.ThemeColors2
import cardlist.CardListIntent
import form.CardFormIntent
import form.HelpType
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

/**
 * Pays for the PlanTarget in its arguments with a saved card or a new one. The screen and
 * everything it shows come from the view model; leaving after a completed payment is
 * PostPurchaseNavigator's.
 */
class CloudsCardPaymentFragment : ApplicationFragment() {
    val viewModel: CloudsCardPaymentViewModel by viewModels()
    val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * One instance is shared by the state collector and onResume, and each of them posts it to the
     * view.
     */
    private val postPurchaseNavigator = PostPurchaseNavigator(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val onFormIntent = BranchFunction(3, this)
        return ComposeView(inflater.context).apply {
            setContent {
                ThemeColors2.AppTheme {
                    // Each new state from the view model recomposes the screen.
                    val state by viewModel.state.collectAsState()
                    CloudsCardPaymentScreen(
                        state = state,
                        config = viewModel.uiConfig,
                        onFormIntent = { onFormIntent(it) },
                        onListIntent = ::onListIntent,
                        onBack = CardScreenRetryRef(this@CloudsCardPaymentFragment),
                        onRetry = ViewModelReloadRef(viewModel),
                        onListErrorShown = ViewModelHelpRef(viewModel),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view lifecycle is at least STARTED: they are
            // cancelled on stop and started again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.eventFlow.collect(::onScreenIntent) }
                launch {
                    viewModel.state.collect {
                        // Because state is a StateFlow, each restart of this collector first
                        // receives the current state, so a Completed status posts the navigator
                        // again.
                        if (it.submitStatus == CardPaymentState.SubmitStatus.Completed) {
                            view.post(postPurchaseNavigator)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A payment completed while the screen was paused is navigated from here.
        view?.post(postPurchaseNavigator)
    }

    /**
     * Back from the form returns to the saved card list when there is one.
     */
    override fun handleBackPressed(): Boolean {
        val state = viewModel.state.value
        // Example: in Form mode with two saved cards and status Idle, the screen switches to List
        // and the back press is consumed. With no saved cards, or with status Submitting, this
        // returns false and the back press is left to the caller.
        if (state.mode == CardPaymentState.ScreenMode.Form && state.card.items.isNotEmpty() && !state.isBusy) {
            viewModel.updateState { it.copy(mode = CardPaymentState.ScreenMode.List) }
            return true
        }
        return false
    }

    private fun onScreenIntent(intent: CardScreenIntent) {
        when (intent) {
            CardScreenIntent.HideKeyboard -> {
                // The keyboard is hidden for the window this fragment's view belongs to.
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(requireView().windowToken, 0)
            }
            is CardScreenIntent.ShowError -> transitionManager.showFragmentError(this, intent.error)
            is CardScreenIntent.OpenHelp -> transitionManager.showFragmentTextDialog(
                this,
                when (intent.type) {
                    HelpType.CardNumber -> R.string.billing_refill_card_help_number_text
                    HelpType.ExpirationDate -> R.string.billing_refill_card_help_exp_date_text
                    HelpType.Cvc -> R.string.billing_refill_card_help_cvv_text
                },
            )
            // If the config has no hint, ShowInfo does nothing.
            CardScreenIntent.ShowInfo -> viewModel.uiConfig.hint?.let {
                transitionManager.showInfoDialog(requireActivity(), it)
            }
        }
    }

    private fun onListIntent(intent: CardListIntent) {
        val state = viewModel.state.value
        // Close is checked before the busy check, so the list can still be closed while a payment
        // is in progress.
        if (intent == CardListIntent.Close) {
            CardScreenRetryRef(this).invoke()
            return
        }
        // The list takes no other input while a payment is in progress.
        if (state.isBusy) return
        when (intent) {
            is CardListIntent.SelectCard ->
                viewModel.updateState { it.copy(card = it.card.copy(selectedCardId = intent.card.id)) }
            // If no card is selected, or the selected id is no longer in items, Pay does nothing.
            CardListIntent.Pay ->
                state.card.items.firstOrNull { it.id == state.card.selectedCardId }?.let { viewModel.submitPayment(card = it) }
            CardListIntent.AddCard ->
                viewModel.updateState { it.copy(mode = CardPaymentState.ScreenMode.Form) }
            is CardListIntent.RemoveCard ->
                viewModel.updateState { it.copy(card = it.card.copy(cardToRemove = intent.card)) }
            CardListIntent.DismissRemove ->
                viewModel.updateState { it.copy(card = it.card.copy(cardToRemove = null)) }
            // The pending card is cleared and isLoading is set before removal starts. The removal
            // runs in viewModelScope, so it keeps going after this fragment's view is gone.
            CardListIntent.ConfirmRemove -> state.card.cardToRemove?.let { card ->
                viewModel.updateState { it.copy(card = it.card.copy(cardToRemove = null), isLoading = true) }
                viewModel.viewModelScope.launch { viewModel.removeCard(card) }
            }
            // Close has already returned above; this branch only keeps the when exhaustive.
            CardListIntent.Close -> Unit
        }
    }
}
