/*
 * Asks for confirmation before deleting a comment, using a CustomAlertDialog with a custom layout
 * that holds cancel and submit actions and a complaint checkbox. Cancel only dismisses. Submit
 * first reads the checkbox and forwards a result bundle with that flag and this fragment's own
 * arguments, then dismisses.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.CheckBoxWidget

/**
 * Confirmation dialog for deleting a comment, with a complaint checkbox
 */
class RemoveCommentDialog : DialogFragment() {

    companion object Factory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = CustomAlertDialog(context).apply {
            setTitleText(getString(ResourceIds3.question_delete_comment))
            val layout = LayoutInflater.from(requireContext())
            setCustomView(layout.inflate(LayoutRes2.remove_comment_dialog, null))
            // The non-null assertion holds because the custom view was set on the line above.
            getCustomView()!!.findViewById<View>(ResourceIds2.cancel_action).setOnClickListener {
                it.dismissOnClick(this@RemoveCommentDialog)
            }
            getCustomView()!!.findViewById<View>(ResourceIds2.submit_action).setOnClickListener {
                it.onSubmitClick(this@RemoveCommentDialog)
            }
        }
        return dialog
    }

    private fun View.dismissOnClick(dialog: RemoveCommentDialog) {
        dialog.dismiss()
    }

    private fun View.onSubmitClick(dialog: RemoveCommentDialog) {
        // sendComplaint runs before dismiss because it reads the checkbox from the dialog's custom
        // view.
        dialog.sendComplaint()
        dialog.dismiss()
    }

    private fun sendComplaint() {
        val data = Bundle()
        // The cast relies on onCreateDialog having returned a CustomAlertDialog.
        val dialog = getDialog() as CustomAlertDialog
        val checkbox =
            dialog.getCustomView()!!.findViewById<CheckBoxWidget>(ResourceIds2.complaintCheckBox).isChecked()
        data.apply {
            putBoolean("COMPLAINT_FLAG_EXTRA", checkbox)
            // When the fragment has no arguments, IN_ARGUMENTS_EXTRA is left out, and the result
            // carries only the complaint flag.
            arguments?.let { putBundle("IN_ARGUMENTS_EXTRA", it) } // this dialog's own arguments
        }.also { this.forwardFragmentResult(it) }
    }
}
