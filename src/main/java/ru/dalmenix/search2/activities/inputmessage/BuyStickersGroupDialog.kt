/*
 * Shows a purchase dialog for one sticker group. It lays the group's stickers out in a
 * three-column grid and shows the group's name and sticker count. It compares the first sticker
 * price against the user's balance and enables the pay button only when the balance covers the
 * cost. The group id travels from create() through the fragment arguments into
 * BuyStickersGroupViewModel in onCreate, where prices are also requested. onCreateDialog builds
 * the view and wires LiveData observers that keep it current. A pay tap locks the dialog until the
 * view model reports either an error, which unlocks it, or a purchase, which dismisses it.
 */
package ru.dalmenix.search2.activities.inputmessage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import app.links.DeepLinkHandler
import ru.dalmenix.search2.activities.PricingViewModel
import ru.dalmenix.search2.dialogs.AlertViewDialog
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search.widgets.controllers.HtmlTextViewController
import sticker.ui.StickerListAdapter
import kotlin.math.abs

class BuyStickersGroupDialog : DialogFragment() {
    /**
     * Assigned in onCreate, so any access before that throws.
     */
    lateinit var buyStickersGroupViewModel: BuyStickersGroupViewModel
    private lateinit var pricingViewModel: PricingViewModel
    /**
     * Resolved from ServiceLocator when the fragment is constructed, not in onCreate.
     */
    private val transitionManager: TransitionManager = ServiceLocator.getService(TransitionManager::class.java)

    /**
     * Blocks cancelling, disables the button and shows progress while the purchase runs; the
     * errorEvent observer undoes exactly these three steps.
     */
    private fun onPayClicked() {
        isCancelable = false
        dialog?.findViewById<View>(R.id.pay_button)?.isEnabled = false
        dialog?.findViewById<View>(R.id.progress_frame_view)?.visibility = View.VISIBLE
        buyStickersGroupViewModel.buyStickersGroup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        buyStickersGroupViewModel = ViewModelProvider(this)[BuyStickersGroupViewModel::class.java]
        // Throws if the fragment was built without arguments, so the dialog should be made through
        // create().
        buyStickersGroupViewModel.setStickerGroupId(arguments!!.getLong(GROUP_ID_ARG))
        pricingViewModel = ViewModelProvider(this)[PricingViewModel::class.java]
        // Requested before onCreateDialog, so pricingLive may already hold a value when its
        // observer is attached.
        pricingViewModel.fetchPrices()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.buy_stickers_group_dialog, null)

        val stickersRecycler = view.findViewById<RecyclerView>(R.id.stickers_group_recycler)
        val stickerGroupNameTextView = view.findViewById<TextView>(R.id.stickers_group_name_text)
        val stickerGroupCountTextView = view.findViewById<TextView>(R.id.stickers_group_count_text)
        val costLayout = view.findViewById<View>(R.id.cost_layout)
        val costTextView = view.findViewById<TextView>(R.id.cost_text)
        val notEnoughLayout = view.findViewById<View>(R.id.not_enough_layout)
        val notEnoughTextView = view.findViewById<TextView>(R.id.not_enough_text)
        val button = view.findViewById<View>(R.id.pay_button)
        val vipHintTextView = view.findViewById<TextView>(R.id.vip_users_hint)
        vipHintTextView.text = getString(R.string.buy_stickers_group_dialog_vip_hint)
        val vipHintController = HtmlTextViewController(vipHintTextView)
        vipHintController.setOnLinkClickedListener(DeepLinkHandler(requireActivity()))
        // The span count of 3 matches the column count passed to StickerListAdapter below.
        stickersRecycler.layoutManager = GridLayoutManager(context, 3)

        // Cost, shortfall and payment stay hidden or disabled until both the price and the balance
        // are known.
        costLayout.visibility = View.GONE
        notEnoughLayout.visibility = View.GONE
        button.isEnabled = false

        button.setOnClickListener { onPayClicked() }

        // The adapter is attached once the recycler has been laid out for the first time
        stickersRecycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so later layout passes do not register the
                // observer again.
                stickersRecycler.viewTreeObserver.removeOnGlobalLayoutListener(this)

                buyStickersGroupViewModel.stickerDatasLive.observe(this@BuyStickersGroupDialog) {
                    // Each emission replaces the adapter with a new one; a null list shows an
                    // empty grid.
                    val adapter = StickerListAdapter(3, it ?: emptyList())
                    stickersRecycler.adapter = adapter
                }
            }
        })

        buyStickersGroupViewModel.stickerGroupLive.observe(this) {
            // A null group shows the format with an empty name.
            stickerGroupNameTextView.text = String.format(getString(R.string.buy_stickers_group_dialog_stickers_group)!!, it?.name
                    ?: "")
        }

        buyStickersGroupViewModel.stickerDatasLive.observe(this) {
            stickerGroupCountTextView.text = String.format(getString(R.string.buy_stickers_group_dialog_count)!!, it?.size ?: 0)
        }

        // The price and the balance can arrive in either order, so this observer and the balance
        // observer below apply the same rule, each returning early until the other value exists.
        // For example, cost 50 and balance 30 shows the shortfall 20 and disables pay. Cost 30 and
        // balance 50 hides the shortfall and enables pay.
        pricingViewModel.pricingLive.observe(this) {
            val cost = it?.stickers?.getOrNull(0)?.cost ?: return@observe
            val balance = buyStickersGroupViewModel.balanceLive.value ?: return@observe

            costLayout.visibility = View.VISIBLE
            costTextView.text = cost.toString()

            notEnoughLayout.visibility = if (cost > balance) View.VISIBLE else View.GONE
            notEnoughTextView.text = abs(balance - cost).toString()
            button.isEnabled = cost <= balance
        }
        buyStickersGroupViewModel.balanceLive.observe(this) {
            // Only the first sticker pricing entry is used; an empty list leaves the cost section
            // hidden.
            val cost = pricingViewModel.pricingLive.value?.stickers?.getOrNull(0)?.cost ?: return@observe
            val balance = it ?: return@observe

            costLayout.visibility = View.VISIBLE
            costTextView.text = cost.toString()

            notEnoughLayout.visibility = if (cost > balance) View.VISIBLE else View.GONE
            notEnoughTextView.text = abs(balance - cost).toString()
            button.isEnabled = cost <= balance
        }

        // Restores the cancellable, enabled, no-progress state set by onPayClicked before
        // reporting the error.
        buyStickersGroupViewModel.errorEvent.observe(this) {
            isCancelable = true
            dialog?.findViewById<View>(R.id.pay_button)?.isEnabled = true
            dialog?.findViewById<View>(R.id.progress_frame_view)?.visibility = View.GONE
            transitionManager.showFragmentError(this, it)
        }
        // A completed purchase closes the dialog.
        buyStickersGroupViewModel.boughtEvent.observe(this) { dismiss() }

        val alertDialog = AlertViewDialog(requireContext())
        alertDialog.setTitle(R.string.buy_stickers_group_dialog_title)
        alertDialog.content = view
        return alertDialog
    }

    companion object {
        private const val GROUP_ID_ARG = "GROUP_ID_ARG"

        /**
         * Storing the id in the arguments bundle lets onCreate read it again when the fragment is
         * recreated.
         */
        fun create(groupId: Long): BuyStickersGroupDialog {
            val args = Bundle()
            args.putLong(GROUP_ID_ARG, groupId)
            val dialog = BuyStickersGroupDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
