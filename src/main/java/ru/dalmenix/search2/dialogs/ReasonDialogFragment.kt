/*
 * Base dialog that asks the user to pick one reason from enum values supplied by a subclass, with
 * an optional comment and hide checkbox. onCreateDialog removes the title and resizes for the
 * keyboard, and onCreateView inflates the layout. onViewCreated then configures the comment field
 * and calls populateReasons, whose ReasonsHolder fills reasonsById and adds one radio per reason.
 * Submit stays disabled until a radio is checked, then maps the checked id back to its enum value
 * and reports it as a forwarded result bundle, an activity ReasonCallback, or both. Cancelling
 * forwards a bundle flagged as canceled instead.
 */
package ru.dalmenix.search2.dialogs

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
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import app.delegates.isWithResult
import resources.DimenIds
import resources.LayoutIds
import resources.ViewIds
import ru.dalmenix.search2.widgets.CheckBoxWidget
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.RadioWidget
import ru.dalmenix.search2.widgets.TextInputWidget

abstract class ReasonDialogFragment<T : Enum<*>> : DialogFragment() {
    companion object

    interface ReasonCallback<T : Enum<*>> {
        fun onReasonSubmitted(reason: T, comment: String?)
    }

    /**
     * Written only by ReasonsHolder.addReason and read by getSelectedReason, so a checked id never
     * added here has no reason.
     */
    private val reasonsById = mutableMapOf<Int, T>()
    private var showHideOption: Boolean = false

    private fun submit() {
        dialog?.run {
            val radioGroup = findViewById<RadioGroup>(ViewIds.radioGroup)
            // With nothing checked, nothing is reported; this also keeps getSelectedReason from
            // failing on its non-null assertion.
            if (radioGroup != null && radioGroup.hasChecked) {
                // The forwarded result and the activity callback are separate checks, so both may
                // fire for one submit.
                if (isWithResult) sendResult(buildResultBundle())
                // T is erased at runtime, so the activity must implement ReasonCallback for this
                // dialog's own enum type; the cast below is not checked.
                if ((activity is ReasonCallback<*>)) {
                    val reason = getSelectedReason()
                    val comment = findViewById<TextInputWidget>(ViewIds.editText)?.text
                    (activity as ReasonCallback<T>).onReasonSubmitted(reason, comment)
                }
            }
        }
    }

    private fun sendCancel() {
        // A cancel result carries only this flag, with no reason or comment.
        sendResult(bundleOf("IS_CANCELED_EXTRA" to true))
    }

    private fun sendResult(data: Bundle) {
        forwardFragmentResult(data)
    }

    private fun buildResultBundle() = Bundle().apply {
        // Enum values are Serializable, so the chosen reason is stored as-is.
        putSerializable("REASON_DATA", getSelectedReason())
        putString("COMMENT_DATA", dialog?.findViewById<TextInputWidget>(ViewIds.editText)?.text)
        // Reads false when the hide checkbox cannot be found.
        putBoolean("HIDE_DATA", dialog?.findViewById<CheckBoxWidget>(ViewIds.hideCheck)?.isChecked() ?: false)
        // Nesting the dialog's arguments hands the receiver back what the dialog was opened with.
        arguments?.let { putBundle("IN_ARGUMENTS_DATA", it) }
    }

    private fun getSelectedReason(): T {
        val reasonId = dialog?.findViewById<RadioGroup>(ViewIds.radioGroup)?.getCheckedId()
        // Throws if the dialog is gone, nothing is checked, or the checked id was never added
        // through addReason.
        return reasonsById[reasonId]!!
    }

    protected abstract fun populateReasons(complaintsHolder: ReasonsHolder)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Resizing keeps the comment field above the soft keyboard instead of letting the
            // keyboard cover it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(LayoutIds.dialogReason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextInputWidget>(ViewIds.editText).apply {
            maxLength = 500
            setCharactersAsParameter(true)
            behaviour = 3
            textGravity = Gravity.TOP
            // Equal minimum and maximum lines fix the field at four lines; refresh runs after
            // every setter above.
            minLines = 4
            maxLines = 4
            isExtractUi = true
            refresh()
        }
        view.findViewById<View>(ViewIds.hideCheck).visibility = if (shouldShowHideOption()) View.VISIBLE else View.GONE
        // Reasons are added after the layout exists and before the listeners below are set.
        populateReasons(ReasonsHolder(view))

        // Submit stays disabled until a reason is picked.
        val submitButton = view.findViewById<View>(ViewIds.submit)
        submitButton.isEnabled = false
        // The dialog is dismissed even when submit finds nothing checked.
        submitButton.setOnClickListener { submit(); dismiss() }
        view.findViewById<View>(ViewIds.cancel).setOnClickListener { sendCancel(); dismiss() }
        // Submit is enabled on the first check, and nothing disables it again.
        view.findViewById<RadioGroup>(ViewIds.radioGroup).setOnCheckedListener(EnableOnCheckListener(submitButton))
    }

    /**
     * Subclasses override this to show the hide checkbox; the base value starts false.
     */
    protected open fun shouldShowHideOption(): Boolean = showHideOption

    inner class ReasonsHolder(private val view: View) {
        /**
         * Each call registers t under id and appends a new radio with that id and text to the
         * container, in call order; reusing an id replaces the mapped reason but still adds a
         * second radio.
         */
        fun addReason(@IdRes id: Int, @StringRes text: Int, t: T) {
            reasonsById[id] = t
            val context = view.context
            val radioButton = RadioWidget(context).apply {
                setId(id)
                this.text = view.context.getString(text)
            }
            val container = view.findViewById<LinearLayout>(ViewIds.container)
            radioButton.setChecked(false)
            container.addView(radioButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Every radio after the first gets the dimension as its top margin, truncated to whole
            // pixels; with three reasons, the second and third are spaced and the first is not.
            if (container.childCount > 1) {
                (radioButton.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.topMargin = view.context.resources.getDimension(DimenIds.reasonTopMargin).toInt()
                }
            }
        }
    }

    /**
     * Enables the held view, here the submit button, whenever the group reports a check.
     */
    private class EnableOnCheckListener(private val view: View) : RadioGroup.OnCheckedListener {
        override fun onChecked() {
            view.isEnabled = true
        }
    }
}
