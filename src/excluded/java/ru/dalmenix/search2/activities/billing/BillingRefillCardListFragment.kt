/*
 * Shows the saved cards for paying for the plan held by the parent BillingRefillCardFragment, and
 * lets the user either buy with the selected card or remove a card after confirming. The parent
 * fragment supplies the plan and the cards and switches between the form, plan and list screens.
 * The view model runs buy and remove and reports back through observed events, which open the 3-D
 * Secure page, error or success messages, or update the list. The selected card id is saved to
 * shared preferences on pause and restored at the end of onViewCreated, once the adapter already
 * holds the cards. A 3-D Secure outcome returns through onActivityResult.
 */
package ru.dalmenix.search2.activities.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_billing_refill_card_list.*

import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import ru.dalmenix.search2.dialogs.QuestionDialogFragment
import app.transition.TransitionManager
import ru.dalmenix.search2.toMoney

class BillingRefillCardListFragment : ApplicationFragment() {
    private val transition by ServiceDelegate<TransitionManager>()

    private val viewModel by viewModels<BillingRefillCardListViewModel>()

    /**
     * Created once in onCreate, so the same adapter instance is reattached whenever the view is
     * recreated.
     */
    private lateinit var adapter: CardListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CardListAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_billing_refill_card_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = (parentFragment as? BillingRefillCardFragment)?.plan

        data?.let {
            // Non-rub plans show the price in the plan currency, upper-cased, with the rub amount
            // as a visible hint; rub plans show only the rub amount and hide the hint.
            if (it.currency != "rub") {
                costView?.text =
                    getString(R.string.billing_refill_card_form_cost_currency, it.price.toMoney(), it.currency.toUpperCase())
                costHintView?.text =
                    getString(R.string.billing_refill_card_form_cost_currency_hint, it.rub.toMoney())
                costHintView?.visibility = View.VISIBLE
            } else {
                costView?.text =
                    getString(R.string.billing_refill_card_form_cost, it.rub.toMoney())
                costHintView?.visibility = View.GONE
            }
        }

        cardListView.itemAnimator = null
        cardListView.layoutManager = LinearLayoutManager(context)
        cardListView.adapter = adapter

        // The callback receives the card to remove; the list is not changed here but only when
        // removedCardEvent arrives after the view model finishes.
        adapter.setOnRemoveListener {
            val dialog = QuestionDialogFragment.createDialog(context!!,
                null,
                getString(R.string.billing_refill_card_list_remove_title),
                null,
                getString(R.string.billing_refill_card_list_remove_question)
            ) {
                viewModel.remove(it.id)
            }
            dialog.show()
        }

        val cards = (parentFragment as? BillingRefillCardFragment)?.cards ?: listOf()
        adapter.setCards(cards)
        // Selection defaults to the first card, or 0 when the list is empty; loadSelectedCardId
        // may replace it with the stored id.
        adapter.setSelectedCardId(cards.getOrNull(0)?.id ?: 0L)

        backToFormView.setOnClickListener {
            (parentFragment as? BillingRefillCardFragment)?.showForm()
        }

        backToPlansView.setOnClickListener {
            (parentFragment as? BillingRefillCardFragment)?.showSelectPlan()
        }

        buyView?.setOnClickListener {
            buyAction()
        }

        viewModel.redirectEvent.observe(viewLifecycleOwner) { data ->
            transition.openWeb3DSUrl(this, data, WEB_3DS_REQUEST_CODE)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborError(this, it)
        }

        viewModel.successEvent.observe(viewLifecycleOwner) {
            transition.openMessageNotify(this, getString(R.string.balance_refill_success))
            finishFragment()
        }

        viewModel.failureEvent.observe(viewLifecycleOwner) {
            transition.openMessageError(context!!, getString(R.string.billing_refill_card_form_failure))
        }
        // Buying and removing share one loading overlay; a null value counts as false and hides
        // it.
        viewModel.buyingLive.observe(viewLifecycleOwner) {
            setLoadingOverlayViewVisibility(it == true)
        }
        viewModel.removingLive.observe(viewLifecycleOwner) {
            setLoadingOverlayViewVisibility(it == true)
        }
        // The parent drops the removed card, then the list and selection are rebuilt from the
        // parent's cards; if none remain, the user goes back to the entry form.
        viewModel.removedCardEvent.observe(viewLifecycleOwner) {
            (parentFragment as? BillingRefillCardFragment)?.removeCard(it!!)
            val cards = (parentFragment as? BillingRefillCardFragment)?.cards ?: listOf()
            adapter.setCards(cards)
            adapter.setSelectedCardId(cards.getOrNull(0)?.id ?: 0L)
            if(cards.isEmpty()){
                (parentFragment as? BillingRefillCardFragment)?.showForm()
            }
        }

        loadSelectedCardId()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled 3-D Secure page shows its message, if one was returned, and returns without
        // calling super; a successful one finishes the purchase, and other request codes go
        // straight to super.
        if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            val message = data?.getStringExtra("MESSAGE_EXTRA")
            message?.let { transition.openMessageNotify(this, message) }
            return
        } else if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finishFragment()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The parent is first reset to plan selection, then the ancestors are walked up to the first
     * BillingMainFragment; if there is none, no tab is switched.
     */
    private fun finishFragment() {
        (parentFragment as? BillingRefillCardFragment)?.showSelectPlan()
        // Switch the enclosing billing screen to the history tab
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is BillingMainFragment) {
                parent.selectHistory()
                return
            }
            parent = parent.parentFragment
        }
    }

    private fun buyAction() {
        // The notice is shown before the checks, so it appears even when there is no plan or no
        // selected card and nothing is bought.
        transition.openMessageNotify(this, getString(R.string.billing_refill_card_bank_connection_notify))
        val plan = (parentFragment as? BillingRefillCardFragment)?.plan ?: return
        val card = adapter.getSelectedCard() ?: return
        viewModel.buy(plan, card)
    }

    override fun onPause() {
        super.onPause()
        saveSelectedCardId()
    }

    private fun saveSelectedCardId() {
        // With no selected card, the previously stored id is kept; the preferences file is named
        // after this class's simple name.
        val selectedCardId = adapter.getSelectedCard()?.id ?: return
        val preferences = lifecycleActivity?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE) ?: return
        preferences.edit().putLong("CARD_ID", selectedCardId).apply()
    }

    private fun loadSelectedCardId() {
        val preferences = lifecycleActivity?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE) ?: return
        val cardId = preferences.getLong("CARD_ID", 0L)
        // 0 serves both as the default and as the "nothing stored" marker, and a stored id is
        // applied only if the current list still contains it.
        if (cardId != 0L) {
            if (adapter.containsId(cardId))
                adapter.setSelectedCardId(cardId)
        }
    }

    companion object {
        /**
         * Passed when opening the 3-D Secure page and matched in onActivityResult.
         */
        const val WEB_3DS_REQUEST_CODE = 1
    }
}
