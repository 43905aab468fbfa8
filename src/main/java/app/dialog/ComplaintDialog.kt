/*
 * Base dialog fragment for choosing one complaint reason of an enum type from a radio list, with
 * an optional comment of up to 500 characters. Subclasses fill the list in setupComplaints through
 * ItemBuilder, which records each radio id against its enum value in answers. selectedReason later
 * maps the checked id back through that map. The send button starts disabled and is enabled only
 * when a radio is checked and isActionAllowed() holds; this is re-evaluated on each check and
 * whenever the allowed state changes. Sending is handled by DialogClickListener kind 0, and
 * cancelling forwards a result flagged IS_CANCELED_EXTRA.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import app.base.BaseDialogFragment
import androidx.core.os.bundleOf
import app.delegates.forwardFragmentResult
import app.feed3.PostComplaintReasons
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.TextInputWidget

abstract class ComplaintDialog<T : Enum<*>> : BaseDialogFragment() {
    protected var sendButton: View? = null
    protected var radioGroup: RadioGroup? = null
    /**
     * Keyed by radio view id. The key is nullable so a missing checked id can be looked up, and it
     * simply misses. Adding an id twice replaces the earlier reason.
     */
    private val answers = LinkedHashMap<Int?, T>()

    protected abstract fun setupComplaints(builder: ItemBuilder)

    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Lets the result receiver tell a cancel apart from a sent complaint.
        forwardFragmentResult(bundleOf("IS_CANCELED_EXTRA" to true))
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        // Resize mode shrinks the window when the keyboard opens, so the four-line comment field
        // stays reachable.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.dialog_complaint, container, false /*attachToRoot*/)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val commentText = view.findViewById<TextInputWidget>(R.id.commentText)
        commentText.setMaxLength(500)
        commentText.setCharactersAsParameter(true)
        commentText.setBehaviour(3)
        commentText.setTextGravity(Gravity.TOP)
        commentText.setMinLines(4)
        commentText.setMaxLines(4)
        commentText.setExtractUi(true)
        commentText.refresh()

        // The hide checkbox is shown only when the concrete dialog is a PostComplaintReasons.
        view.findViewById<View>(R.id.hideCheckbox).visibility = if (this is PostComplaintReasons) View.VISIBLE else View.GONE

        // Subclass items are added before the send button and radio listener are wired up.
        setupComplaints(ItemBuilder(view))

        sendButton = view.findViewById(R.id.sendButton)
        // Stays disabled until a reason is checked, because selectedReason throws when no recorded
        // id is checked.
        sendButton?.isEnabled = false
        sendButton?.setOnClickListener(DialogClickListener(this@ComplaintDialog, 0))
        view.findViewById<View>(R.id.closeButton).setOnClickListener(SwitchedClickListener(0, this@ComplaintDialog))

        radioGroup = view.findViewById(R.id.radioGroup)
        radioGroup?.setOnCheckedListener(object : RadioGroup.OnCheckedListener {
            override fun onChecked() {
                // The same rule as onActionAllowedChanged; both must stay in step or the button
                // state will depend on which event fired last.
                sendButton?.isEnabled = radioGroup != null && radioGroup!!.hasChecked && isActionAllowed()
            }
        })
    }

    override fun onActionAllowedChanged(allowed: Boolean) {
        // Reads isActionAllowed() again rather than using the argument, so both conditions are
        // always checked together.
        sendButton?.isEnabled = radioGroup != null && radioGroup!!.hasChecked && isActionAllowed()
    }

    /**
     * Reads the checked id from the dialog's radio group. If the dialog or the group is missing,
     * or the id was never added through ItemBuilder, the lookup yields null and checkNotNull
     * throws IllegalStateException. Callers therefore check hasChecked first.
     */
    val selectedReason: T
        get() {
            var checkedId: Int? = null
            val radioGroup = dialog?.findViewById<RadioGroup?>(R.id.radioGroup)
            if (radioGroup != null) {
                checkedId = radioGroup.getCheckedId()
            }
            val result = answers[checkedId]
            checkNotNull(result)
            return result
        }

    protected inner class ItemBuilder(private val view: View) {
        fun addItem(id: Int, textRes: Int, complaintReason: T) {
            answers[id] = complaintReason

            val radio = RadioWidget(view.context)
            radio.id = id
            radio.text = view.context.getString(textRes)
            val answers = view.findViewById<LinearLayout>(R.id.complaintsLayout)
            radio.setChecked(false)
            answers.addView(radio, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only items after the first get the vertical margin. For example, the second radio is
            // child 2 and gets a top margin, while the first sits flush.
            if (answers.childCount > 1) {
                (radio.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                    view.context.resources.getDimension(R.dimen.vertical_margin).toInt()
            }
        }
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }

    /**
     * The host activity implements this to receive the chosen reason and comment when send is
     * pressed.
     */
    interface ResultCallback<T : Enum<*>> {
        fun onResult(complaintReason: T, comment: String?)
    }
}
