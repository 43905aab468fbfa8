/*
 * Acts on clicks inside dialog fragments, keyed by an integer kind. For the complaint send button,
 * a checked reason is delivered through a fragment result, through the activity callback, or both.
 * The dialog is then dismissed in every case, even when nothing is checked or the dialog is
 * already gone. Other kinds do nothing.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.CheckBoxWidget
import ru.dalmenix.search2.widgets.RadioGroup
import ru.dalmenix.search2.widgets.TextInputWidget

/**
 * Kind 0 handles the complaint dialog's send button.
 */
internal class DialogClickListener(private val fragment: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (fragment as ComplaintDialog<*>).run {
                val dialog = dialog
                if (dialog != null) {
                    val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
                    // The hasChecked guard is what keeps selectedReason from throwing below.
                    if (radioGroup != null && radioGroup.hasChecked) {
                        // The fragment result is sent only when the caller put a result key in the
                        // arguments. The whole arguments bundle travels back under
                        // IN_ARGUMENTS_DATA, so the receiver can tell which item the complaint
                        // concerns.
                        if (arguments?.containsKey("FRAGMENT_WITH_RESULT_KEY") == true) {
                            val result = Bundle()
                            result.putSerializable("REASON_DATA", selectedReason)
                            result.putString(
                                "COMMENT_DATA",
                                dialog?.findViewById<TextInputWidget>(R.id.commentText)?.text
                            )
                            result.putBoolean(
                                "HIDE_DATA",
                                dialog?.findViewById<CheckBoxWidget>(R.id.hideCheckbox)?.isChecked() ?: false
                            )
                            arguments?.let { result.putBundle("IN_ARGUMENTS_DATA", it) }
                            forwardFragmentResult(result)
                        }
                        // This is independent of the fragment result: an activity implementing
                        // ResultCallback is also notified, with the reason and comment but not the
                        // hide flag.
                        @Suppress("UNCHECKED_CAST")
                        if (activity is ComplaintDialog.ResultCallback<*>) {
                            (activity as ComplaintDialog.ResultCallback<Enum<*>>).onResult(
                                selectedReason,
                                dialog?.findViewById<TextInputWidget>(R.id.commentText)?.text
                            )
                        }
                    }
                }
                dismiss()
            }

        }
    }
}
