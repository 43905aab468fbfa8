/*
 * Runs a multi-step profile deletion flow. A click on the main button goes to the view model,
 * whose events open a chain of dialogs, and each dialog's answer comes back through a fragment
 * result key registered in onCreate. The chain runs through approval and then reason selection.
 * For the FOUND reason it adds an optional rating step, and it ends with the reason dialog, whose
 * answer either removes rewards or deletes the profile. Other view model events switch the screen
 * between removed and not-removed states and open authorization once deletion succeeds. The keys
 * given to showWithResultKey must match the listener keys exactly, or the flow stops at that
 * dialog.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.deleteprofile.DeleteApprovalDialog
import app.deleteprofile.DeleteProfileDialog
import app.deleteprofile.DeleteProfileRateAppDialog
import app.deleteprofile.DeleteReasonDialog
import app.deleteprofile.RateAppDialog
import app.deleteprofile.TimeoutDialog
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.scroll.ScrollPaddingHelper
import ru.dalmenix.search2.common.viewBinding
import resources.DimenIds
import resources.LayoutRes2
import resources.PluralsRes12
import ru.dalmenix.search.databinding.FragmentDeleteProfileBinding
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import app.services.ScreenNavigator

class DeleteProfileFragment : Fragment(LayoutRes2.fragment_delete_profile) {

    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val binding by viewBinding<FragmentDeleteProfileBinding>()
    /**
     * Holds the last reason dialog shown so rewardTypeEvent can update it in place; each call to
     * showDeleteReasonDialog replaces it.
     */
    private var reasonDialog: DeleteReasonDialog? = null
    private val insetsHelper = ScrollPaddingHelper()
    private val viewModel: DeleteProfileViewModel by viewModels()

    /**
     * Rebinds scroll padding with the same arguments as onViewCreated so the padding follows the
     * new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        insetsHelper.bindScrollPadding(binding.svRoot, binding.tvNotification, binding.tvBottomNotification, 120)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are registered in onCreate so each key has one listener per fragment instance
        // that outlives view recreation; results are delivered only while the fragment is at least
        // started.
        setFragmentResultListener("DELETE_APPROVAL_REQUEST_KEY") { _, _ ->
            showSelectReasonDialog()
        }
        setFragmentResultListener("SELECT_REASON_REQUEST_KEY") { _, bundle ->
            val reason = DeleteProfileDialog.getReasonId(bundle)
            // FOUND takes a detour through the rate dialog, while every other reason goes straight
            // to the view model.
            if (reason == DeleteProfileReason.FOUND.id) {
                if (isAdded) {
                    DeleteProfileRateAppDialog().showWithResultKey(
                        parentFragmentManager,
                        null,
                        "RATE_APP_REQUEST_KEY",
                    )
                }
            } else {
                viewModel.onReasonSelected(reason)
            }
        }
        setFragmentResultListener("RATE_APP_REQUEST_KEY") { _, bundle ->
            // Only an uncancelled top rating leads on to the store rating dialog
            val rate =
                DeleteProfileRateAppDialog.getExtraRate(bundle) == 5 && !DeleteProfileRateAppDialog.isCancelled(bundle)
            // A rating of 4, or a cancelled 5, records FOUND at once; an uncancelled 5 records
            // FOUND only after the store dialog returns.
            if (rate) {
                if (isAdded) {
                    RateAppDialog().showWithResultKey(parentFragmentManager, null, "RATE_APP_GOOGLE_PLAY_REQUEST_KEY")
                }
            } else {
                viewModel.onReasonSelected(DeleteProfileReason.FOUND.id)
            }
        }
        // Any result from the store dialog continues with FOUND, so both branches of the rating
        // step end in the same call.
        setFragmentResultListener("RATE_APP_GOOGLE_PLAY_REQUEST_KEY") { _, _ ->
            viewModel.onReasonSelected(DeleteProfileReason.FOUND.id)
        }
        setFragmentResultListener("DELETE_REASON_REQUEST_KEY") { _, bundle ->
            val needHideRewards = DeleteReasonDialog.getAlternativeSelected(bundle)
            val reason = DeleteReasonDialog.getReasonId(bundle)
            // The alternative action keeps the profile and removes rewards instead; the feedback
            // comment is read only when deleting.
            if (needHideRewards) {
                viewModel.postRemoveRewards(reason)
            } else {
                val comment = DeleteReasonDialog.getFeedback(bundle)
                viewModel.deleteProfile(reason, comment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.deleteSuccessEvent.observe(viewLifecycleOwner) {
            transition.openAuthorizationClearingTask(requireContext())
        }
        // The pair holds the reason id and whether the reason dialog offers the alternative
        // action; null values are ignored.
        viewModel.reasonSelectedEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                showDeleteReasonDialog(it.first, it.second)
            }
        }
        viewModel.possibleEvent.observe(viewLifecycleOwner) {
            showDeleteApprovalDialog()
        }
        // The removed and not-removed handlers mirror each other: each sets the button label and
        // shows exactly one of the two descriptions.
        viewModel.removedProfileEvent.observe(viewLifecycleOwner) {
            with(binding) {
                bwDeleteProfile.text = getString(PluralsRes12.delete_profile_button_removed)
                tvDescription.visibility = View.GONE
                tvDescriptionIsDeleted.visibility = View.VISIBLE
            }
        }
        viewModel.notRemovedEvent.observe(viewLifecycleOwner) {
            with(binding) {
                bwDeleteProfile.text = getString(PluralsRes12.delete_profile_button)
                // Rebuilds the coloured notice text each time the not-removed state is entered.
                showDeletionNotice()
                tvDescription.visibility = View.VISIBLE
                tvDescriptionIsDeleted.visibility = View.GONE
            }
        }
        viewModel.rewardsRemovedEvent.observe(viewLifecycleOwner) {
            InfoDialogFragment.create(InfoDialogFragment.DialogType.PROFILE_RESTORED)
                .show(parentFragmentManager, null)
        }
        viewModel.timeoutEvent.observe(viewLifecycleOwner) {
            if (isAdded && it != null) {
                TimeoutDialog.launch(parentFragmentManager, it)
            }
        }
        viewModel.rewardTypeEvent.observe(viewLifecycleOwner) {
            // Forwarded only while the reason dialog is still attached, so an event that arrives
            // after it closes has no effect.
            if (it != null && reasonDialog?.isAdded == true) {
                reasonDialog?.showRewardsRemovedState(it)
            }
        }
        // Every click goes to onRestoreClicked in either state; which events follow depends on the
        // view model.
        binding.bwDeleteProfile.setOnClickListener { viewModel.onRestoreClicked() }
        insetsHelper.bindScrollPadding(binding.svRoot, binding.tvNotification, binding.tvBottomNotification, 120)
    }

    private fun showDeleteApprovalDialog() {
        val dialog = DeleteApprovalDialog()
        if (isAdded) {
            dialog.showWithResultKey(parentFragmentManager, null, "DELETE_APPROVAL_REQUEST_KEY")
        }
    }

    private fun showDeleteReasonDialog(reasonId: Int, withAlternativeAction: Boolean) {
        reasonDialog = DeleteReasonDialog.newInstance(reasonId, withAlternativeAction)
        // isAdded keeps the dialog from being shown through parentFragmentManager once the
        // fragment is detached, where that call would throw.
        if (reasonDialog != null && isAdded) {
            reasonDialog?.showWithResultKey(parentFragmentManager, null, "DELETE_REASON_REQUEST_KEY")
        }
    }

    private fun showSelectReasonDialog() {
        val dialog = DeleteProfileDialog()
        if (isAdded) {
            dialog.showWithResultKey(parentFragmentManager, null, "SELECT_REASON_REQUEST_KEY")
        }
    }

    private fun showDeletionNotice() {
        val start = getString(PluralsRes12.delete_profile_notice)
        val end = getString(PluralsRes12.delete_profile_notice_link)
        val text = SpannableString("$start $end")
        val color = ContextCompat.getColor(requireContext(), DimenIds.notice_link_color)
        // Colours from the first occurrence of the link text to the end; with start "Read" and end
        // "here" the text is "Read here" and the span covers 5 to 9.
        binding.tvDescription.text = SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), indexOf(end), text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object
}
