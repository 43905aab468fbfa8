/*
 * Shows a titled message alert: the title and text properties keep their values in the fragment's
 * arguments Bundle, and onCreateDialog reads them once to fill a CustomAlertDialog. Set them
 * before the dialog is created; later changes reach the Bundle but not the view already shown.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import resources.ColorIds
import resources.DimenIds

class MessageDialogFragment: DialogFragment() {
    var title: String
        get() = arguments?.getString(TITLE_ARG, "") ?: ""
        set(value) {
            // The Bundle is created on the first write; reads without one return "".
            ensureArguments()
            arguments?.putString(TITLE_ARG, value)
        }
    var text: String
        get() = arguments?.getString(TEXT_ARG, "") ?: ""
        set(value) {
            ensureArguments()
            arguments?.putString(TEXT_ARG, value)
        }

    private fun ensureArguments() {
        if (arguments == null) {
            arguments = Bundle()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The text takes the dialog text size and colour from the shared resource ids.
        val mes = TextView(requireContext())
        mes.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(DimenIds.dialogTextSize))
        mes.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.dialogTextColor))
        mes.text = text

        val builder = CustomAlertDialog(requireContext())
        builder.setTitleText(title)
        builder.setCustomView(mes)
        return builder
    }

    companion object {
        private const val TITLE_ARG = "TITLE_ARG"
        private const val TEXT_ARG = "TEXT_ARG"
    }


}
