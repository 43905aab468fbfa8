/*
 * Abstract base screen for picking a payment card. It lists cards from a view model scoped to the
 * parent fragment, lets the user delete a card after confirming, and passes the selected card to
 * the subclass. Subclasses supply the texts and decide what choosing or adding a card does. The
 * selected card id is saved to shared preferences on pause and reapplied when a list arrives with
 * nothing selected.
 */
package refill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.ApplicationFragment
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import app.subscription.ui.CloudsBillingViewModel
import ru.dalmenix.search.databinding.FragmentBillingRefillCardListBinding
import kotlinx.coroutines.flow.collectLatest
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.dialogs.ConfirmDialog

@StabilityInferred(parameters = 0)
abstract class BasePaymentCardFragment : ApplicationFragment() {
    /**
     * Set in onCreateView, so it must run before onViewCreated reads it.
     */
    private lateinit var binding: FragmentBillingRefillCardListBinding

    // Shared with the parent fragment
    private val viewModel by viewModels<CloudsBillingViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Holds both the shown cards and the current selection; every selection lookup and change goes
     * through it.
     */
    private val selectionState = PaymentCardAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBillingRefillCardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.costView.text = getTitle()
        binding.costHintView.text = getCostHint() ?: ""
        // getCostHint is called twice, so a subclass should return the same value both times or
        // text and visibility can disagree.
        binding.costHintView.isVisible = getCostHint() != null
        binding.cardListView.itemAnimator = null
        binding.cardListView.layoutManager = LinearLayoutManager(context)
        binding.cardListView.adapter = selectionState
        binding.buyView.text = getAddButtonText()
        // A tap on a card row opens the delete confirmation; it does not change the selection.
        selectionState.setOnCardClick {
            showDeleteConfirmation(it)
        }
        binding.backToFormView.setOnClickListener {
            onAddCard()
        }
        binding.buyView.setOnClickListener {
            onSelectClicked()
        }
        // Collection pauses while the fragment is not resumed, and collectLatest drops handling of
        // an older emission when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.paymentCardsState.collectLatest {
                setProgressVisible(it.isLoading)
                it.data?.let { cards ->
                    selectionState.setCards(cards)
                    // A default is set only when nothing is selected. With cards [7, 12] and
                    // stored id 12, card 7 is selected first and then 12 replaces it. An empty
                    // list selects id 0.
                    if (selectionState.findSelectedCard() == null) {
                        selectionState.selectCard(cards.getOrNull(0)?.id ?: 0L)
                        restoreSelectedCard()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.cardResult.collectLatest { result ->
                setProgressVisible(result.isLoading)
                result.error?.let {
                    transitionManager.showFragmentTaborError(this@BasePaymentCardFragment, TaborError.wrap(it))
                }
            }
        }
    }

    private fun onSelectClicked() {
        // With no selection the user only gets a toast and onCardChosen is skipped.
        val card = selectionState.findSelectedCard() ?: run {
            transitionManager.showFragmentToast(this, getString(ResourceIds.select_card_message))
            return
        }
        onCardChosen(card)
    }

    override fun onPause() {
        super.onPause()
        // Saving here lets the next restoreSelectedCard find the id.
        saveSelectedCard()
    }

    private fun saveSelectedCard() {
        val card = selectionState.findSelectedCard() ?: return
        val id = card.id
        val activity = activity ?: return
        // The file is named after the runtime subclass, so each subclass keeps its own saved id.
        val preferences = activity.getSharedPreferences((javaClass.simpleName), Context.MODE_PRIVATE) ?: return
        preferences.edit {
            putLong("CARD_ID", id)
        }
    }

    private fun restoreSelectedCard() {
        val activity = activity ?: return
        val preferences = activity.getSharedPreferences((javaClass.simpleName), Context.MODE_PRIVATE) ?: return
        // 0 means nothing is saved, so a card whose id is 0 is never restored.
        val id = preferences.getLong("CARD_ID", 0L)
        // A saved id whose card is no longer in the list is ignored, and the default selection
        // stays.
        if (id != 0L && selectionState.containsCard(id)) {
            selectionState.selectCard(id)
        }
    }

    protected abstract fun getTitle(): String

    protected abstract fun getCostHint(): String?

    protected abstract fun getAddButtonText(): String

    protected abstract fun onCardChosen(cardData: PaymentCardData)

    protected abstract fun onAddCard()

    private fun showDeleteConfirmation(cardData: PaymentCardData) {
        // The callback runs only when the user confirms.
        val dialog = ConfirmDialog.createDialog(requireContext(), null, getString(ResourceIds.card_dialog_title), null, getString(ResourceIds.card_dialog_confirm)) {
            deleteCard(cardData)
        }
        dialog.show()
    }

    private fun deleteCard(data: PaymentCardData) {
        // Deletion goes through the shared view model. This fragment only watches cardResult for
        // loading and errors.
        viewModel.validateCard(data)
    }
}
