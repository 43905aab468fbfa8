/*
 * Creates a CustomAlertDialog with a fixed title string. Its body is a ConstraintTextPairBinding
 * layout, inflated anew each time the dialog is created, and nothing here fills in its texts.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.binding.ConstraintTextPairBinding
import resources.R

class SimpleDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): SimpleDialogFragment {
            return SimpleDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = ConstraintTextPairBinding.inflate(layoutInflater)
        val context = requireContext()
        val dialog = CustomAlertDialog(context)
        with(dialog) {
            setTitleText(getString(R.string.simple_transaction_dialog_title))
            setCustomView(binding.root)
        }
        return dialog
    }

}
