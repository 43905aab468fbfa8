/*
 * Builds a dialog that asks for feedback on one account-deletion reason by wrapping an inflated
 * layout in a CustomAlertDialog. newInstance stores the reason id and the alternative-action flag
 * as arguments, and onCreateDialog reads them back to decide which views to show. A
 * DeleteProfileMessage helper fills the text views and calls back into this fragment for FAQ,
 * support and restore. Results leave as a bundle (alternative flag, reason id, feedback text)
 * through forwardFragmentResult, and the companion getters read that bundle. The view fields are
 * lateinit and set in onCreateDialog, so every method that touches them needs it to have run
 * first.
 */
package app.deleteprofile

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.delegates.ServiceDelegate
import app.delegates.forwardFragmentResult
import app.services.ScreenNavigator
import resources.Ids
import resources.Layouts
import resources.Strings
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.TextInputWidget

class DeleteReasonDialog : DialogFragment(), DeleteProfileMessage.Listener {
    /**
     * The companion keeps the argument and result keys together; the click handlers are private
     * here and reached from bindButtons through Args.
     */
    companion object Args {
        fun newInstance(reasonId: Int, withAlternativeAction: Boolean): DeleteReasonDialog {
            val dialog = DeleteReasonDialog()
            val args = Bundle()
            args.putInt("extra.REASON_ID", reasonId)
            args.putBoolean("extra.WITH_ALTERNATIVE_ACTION", withAlternativeAction)
            dialog.arguments = args
            return dialog
        }

        /**
         * Returns null when the bundle has no feedback key.
         */
        fun getFeedback(data: Bundle): String? = data.getString("extra.FEEDBACK")
        fun getAlternativeSelected(data: Bundle): Boolean {
            return data.getBoolean("extra.IS_ALTERNATIVE_ACTION_SELECTED", false)
        }

        /**
         * Falls back to -1 when the key is absent, unlike onCreateDialog, whose getInt falls back
         * to 0.
         */
        fun getReasonId(data: Bundle): Int = data.getInt("extra.REASON_ID", -1)

        private fun onCloseClick(dialog: DeleteReasonDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Skip reports the reason with the alternative flag false, then closes.
         */
        private fun onSkipClick(dialog: DeleteReasonDialog, view: View) {
            dialog.submitResult()
            dialog.dismiss()
        }

        /**
         * Unlike skip, this reports with the flag true but leaves the dialog open.
         */
        private fun onAlternativeClick(dialog: DeleteReasonDialog, view: View) {
            dialog.submitResult(isAlternativeSelected = true)
        }


    }

    private lateinit var tvText: TextView
    private lateinit var tvLeaveFeedback: TextView
    private lateinit var tvAlternativeAction: TextView
    private lateinit var editText: TextInputWidget
    private lateinit var vgButtons: ViewGroup
    private lateinit var taborAlertDialog: CustomAlertDialog

    /**
     * The navigator comes from ServiceDelegate; onOpenPage and onContactSupport use it for FAQ and
     * support screens.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    private lateinit var reasonTextHelper: DeleteProfileMessage

    /**
     * Called only for reasons that take free text: it fixes the field at four top-aligned lines,
     * applies the settings with refresh, and makes the field and its header visible.
     */
    private fun setupEditText() {
        editText.setBehaviour(3)
        editText.textGravity = Gravity.TOP
        editText.minLines = 4
        editText.maxLines = 4
        editText.setExtractUi(true)
        editText.refresh()
        editText.visibility = View.VISIBLE
        tvLeaveFeedback.visibility = View.VISIBLE
    }

    private fun bindButtons(view: View) {
        view.findViewById<View>(Ids.btnClose).setOnClickListener {
            Args.onCloseClick(this, it)
        }
        view.findViewById<View>(Ids.btnSkip).setOnClickListener {
            Args.onSkipClick(this, it)
        }
        view.findViewById<View>(Ids.tvAlternativeAction).setOnClickListener {
            Args.onAlternativeClick(this, it)
        }
    }

    /**
     * The reason id is read again from the arguments (0 if missing). The feedback is the field's
     * current text even when the field was never shown, which is the restored or empty text set in
     * onCreateDialog.
     */
    private fun submitResult(isAlternativeSelected: Boolean = false) {
        val resultData = Bundle().apply {
            putBoolean("extra.IS_ALTERNATIVE_ACTION_SELECTED", isAlternativeSelected)
            putInt("extra.REASON_ID", requireArguments().getInt("extra.REASON_ID"))
            putString("extra.FEEDBACK", editText.text)
        }

        forwardFragmentResult(resultData)
    }

    /**
     * Opens the FAQ page whose id the helper supplies, passing an empty string as the third
     * argument.
     */
    override fun onOpenPage(id: Int) {
        val transition = this.transition
        val requireActivity = this.requireActivity()
        transition.openFaq(requireActivity, id, "")
    }

    override fun onContactSupport() {
        val transition = this.transition
        val requireActivity = this.requireActivity()
        transition.openSupport(requireActivity)
    }

    /**
     * The layout is inflated with no parent because it is handed to the alert dialog as its custom
     * view, not to a container; the lint suppression covers that.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(Layouts.delete_reason, null)
        tvText = view.findViewById(Ids.tvMessage)
        tvAlternativeAction = view.findViewById(Ids.tvAlternativeAction)
        editText = view.findViewById(Ids.etFeedback)
        tvLeaveFeedback = view.findViewById(Ids.tvFeedbackHeader)
        vgButtons = view.findViewById(Ids.vgButtons)
        bindButtons(view)
        val reasonId: Int = requireArguments().getInt("extra.REASON_ID")
        // Only the FOUND, HATE and OTHER reasons get the free-text field.
        if ((reasonId == DeleteProfileReason.FOUND.id) || (reasonId == DeleteProfileReason.HATE.id) || (reasonId == DeleteProfileReason.OTHER.id)) {
            this.setupEditText()
        }
        val withAlternativeAction: Boolean =
            requireArguments().getBoolean("extra.WITH_ALTERNATIVE_ACTION", false)
        val context1 = requireContext()
        // Passing this as the callback routes the helper's actions to onOpenPage, onContactSupport
        // and onRestore.
        val reasonTextHelper = DeleteProfileMessage(
            context = context1,
            tvText = tvText,
            tvAlternativeAction = tvAlternativeAction,
            withAlternativeAction = withAlternativeAction,
            reasonId = reasonId,
            callback = this
        )
        reasonTextHelper.bind()
        this.reasonTextHelper = reasonTextHelper
        // Restores text saved by onSaveInstanceState after recreation; on first creation the field
        // starts empty.
        val savedFeedback = savedInstanceState?.getString("state_feedback") ?: ""
        editText.text = savedFeedback
        val viewContext = view.context
        val alertDialog = CustomAlertDialog(viewContext)
        alertDialog.setTitleText(this.getString(Strings.delete_account_header))
        alertDialog.setCustomView(view)
        this.taborAlertDialog = alertDialog
        // Clears the padding of the custom view's parent container; the safe cast skips this when
        // there is no view or the parent is not a ViewGroup.
        val dialogView = alertDialog.getCustomView()
        val parent = dialogView?.parent
        val vgParent = parent as? ViewGroup
        vgParent?.setPadding(0, 0, 0, 0)
        return taborAlertDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists from onCreateDialog here, so its window can be set to resize
        // when the soft keyboard opens, keeping the feedback field in view.
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key onCreateDialog reads.
        outState.putString("state_feedback", this.editText.text)
    }

    override fun onRestore() {
        // The helper's restore action yields the same result as tapping the alternative action,
        // and also leaves the dialog open.
        submitResult(true)
    }

    /**
     * Hides the inputs, buttons and alternative action, leaving only the helper's reward message,
     * and switches the title.
     */
    fun showRewardsRemovedState(rewardType: PostRemoveRewardsCommand.Type) {
        reasonTextHelper.showReward(rewardType)
        tvAlternativeAction.visibility = View.GONE
        vgButtons.visibility = View.GONE
        editText.visibility = View.GONE
        tvLeaveFeedback.visibility = View.GONE
        this.taborAlertDialog.setTitleText(getString(Strings.delete_account_header_dream))

    }
}
