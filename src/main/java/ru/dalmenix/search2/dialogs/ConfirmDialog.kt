/*
 * Builds a confirmation dialog on a CustomAlertDialog with an icon, title, question, an optional
 * hint line and positive and negative buttons taken from a custom layout. The companion returns a
 * plain Dialog that runs a callback on confirmation: createDialog uses the layout's button texts,
 * and buildDialog lets them be replaced. The ConfirmDialog fragment packs its texts and an opaque
 * data Bundle into arguments through newInstance and rebuilds the dialog in onCreateDialog. On
 * positive click it forwards that data bundle as its fragment result. The negative button only
 * dismisses, so no result is sent.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.delegates.forwardFragmentResult
import resources.LayoutRes2
import resources.ResourceIds2

/**
 * Fragment wrapper for a confirmation alert dialog
 */
class ConfirmDialog : DialogFragment() {
    companion object Factory {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            icon: Int,
            title: String,
            hint: String,
            question: String,
            data: Bundle,
        ): ConfirmDialog {
            // These keys must match the ones read in onCreateDialog and sendResult; a mismatch
            // silently yields defaults.
            val arguments = Bundle().apply {
                putInt("ICON_RES_ARG", icon)
                putString("TITLE_ARG", title)
                putString("HINT_ARG", hint)
                putString("QUESTION_ARG", question)
                putBundle("DATA_ARG", data)
            }
            return ConfirmDialog().also { it.arguments = arguments }
        }

        /**
         * createDialog should be used instead in most cases. Use this method only when
         * the default texts of the positive and negative buttons need to change.
         */
        @JvmStatic
        fun buildDialog(
            context: Context,
            icon: Int?,
            title: String?,
            hint: String?,
            question: String?,
            positiveTitle: String?,
            negativeTitle: String?,
            callback: () -> Unit,
        ): Dialog = CustomAlertDialog(context).apply {
            setContentPadding(0)
            // An icon of 0 counts as no icon, so the 0 default that onCreateDialog uses for a
            // missing ICON_RES_ARG leaves the icon unset.
            if (icon != null && icon != 0) setIconRes(icon)
            // Blank strings are skipped as well as nulls, so the "" fallbacks in onCreateDialog
            // leave the title and message unset instead of showing empty text.
            if (title != null && title.isNotBlank()) setTitleText(title)
            if (question != null && question.isNotBlank()) setMessage(question)

            val view = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(LayoutRes2.custom_view_confirm_dialog, null)
            setCustomView(view)

            val textView = view.findViewById<TextView>(ResourceIds2.title)
            // The hint is shown only when it has non-blank text; for example, null becomes "" and
            // is hidden, and " " is also hidden.
            textView?.run {
                this.text = hint ?: ""
                isVisible = hint.isNullOrBlank().not()
            }

            val positiveButton: Button = view.findViewById(ResourceIds2.buttonPositive)
            // A null title keeps whatever text the layout gives the button.
            positiveTitle?.let { positiveButton.text = it }
            positiveButton.setOnClickListener { onPositiveClick(callback, this, it) }

            val negativeButton: Button = view.findViewById(ResourceIds2.buttonNegative)
            negativeTitle?.let { negativeButton.text = it }
            negativeButton.setOnClickListener { onNegativeClick(this, it) }
        }

        @JvmStatic
        fun createDialog(
            context: Context,
            icon: Int?,
            title: String?,
            hint: String?,
            question: String?,
            callback: () -> Unit,
        ): Dialog {
            // Passing null for both button titles keeps the layout's default labels.
            return buildDialog(context, icon, title, hint, question, null, null, callback)
        }

        private fun onPositiveClick(
            callback: () -> Unit,
            dialog: CustomAlertDialog,
            view: View,
        ) {
            // The callback runs before dismiss, so in the fragment case the result is forwarded
            // while the fragment is still attached.
            callback.invoke()
            dialog.dismiss()
        }

        private fun onNegativeClick(
            dialog: CustomAlertDialog,
            view: View,
        ) {
            dialog.dismiss();
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val iconRes = requireArguments().getInt("ICON_RES_ARG", 0)
        val title = requireArguments().getString("TITLE_ARG") ?: ""
        val hint = requireArguments().getString("HINT_ARG") ?: ""
        val question = requireArguments().getString("QUESTION_ARG") ?: ""

        // Here this is the ConfirmDialog fragment, since the lambda sits in a member function,
        // which is what sendResult reads DATA_ARG from.
        return createDialog(context, iconRes, title, hint, question) {
            sendResult(this)
        }
    }

    private fun sendResult(dialog: ConfirmDialog) {
        // A missing data bundle is replaced with an empty one, so a positive click always forwards
        // a result.
        val data = dialog.requireArguments().getBundle("DATA_ARG")
        dialog.forwardFragmentResult(data ?: bundleOf())
    }
}
