/*
 * Builds a message alert from fragment arguments: the companion's create or newInstance packs the
 * text, type and line limit into a Bundle, and onCreateDialog reads them back to build a TextView
 * that becomes the custom view of a CustomAlertDialog. Because everything comes from the
 * arguments, a recreated dialog shows the same text and limit.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import resources.ColorIds
import resources.DimenIds

/**
 * Message alert whose text may start collapsed to a few lines; a tap on the text shows it whole.
 */
class MessageDialog : DialogFragment() {

    /**
     * CLICK_TO_SUPPORT shows the message as HTML, so its support links open.
     */
    enum class Type {
        CLICK_TO_SUPPORT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // A null message stored by create also yields "", since Bundle's defaulted getString
        // returns the default for a null value.
        val text = arguments.getString(ARG_TEXT, "")
        val messageView = TextView(requireContext())
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.dialogTextSize))
        messageView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.dialogTextColor))
        messageView.maxLines = arguments.getInt(ARG_MAX_LINES, Int.MAX_VALUE)
        messageView.ellipsize = TextUtils.TruncateAt.END
        // The listener lifts the limit and nothing restores it, so after the first tap the text
        // stays whole; with no limit set the tap changes nothing.
        messageView.setOnClickListener { messageView.maxLines = Int.MAX_VALUE }
        // A missing or null type fails the safe cast and falls through to plain text.
        if (arguments.getSerializable(ARG_TYPE) as? Type == Type.CLICK_TO_SUPPORT) {
            messageView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            messageView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            messageView.text = text
        }

        val dialog = CustomAlertDialog(requireContext())
        dialog.setCustomView(messageView)
        return dialog
    }

    companion object MessageDialogFactory {
        private const val ARG_TEXT = "ARG_TEXT"
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_MAX_LINES = "ARG_MAX_LINES"

        /**
         * Exposes the companion to Java callers as a static field.
         */
        @JvmField
        val factory: MessageDialogFactory = this

        /**
         * A null type shows plain text; without maxLinesInCollapseState the text is never
         * collapsed.
         */
        fun create(
            type: Type?,
            message: String?,
            maxLinesInCollapseState: Int = Int.MAX_VALUE,
        ): MessageDialog = MessageDialog().apply {
            arguments = bundleOf(
                ARG_TYPE to type,
                ARG_TEXT to message,
                ARG_MAX_LINES to maxLinesInCollapseState,
            )
        }

        /**
         * Same as create, with type defaulting to null so callers may pass only the message.
         */
        fun newInstance(type: Type? = null, message: String?, maxLinesInCollapseState: Int = Int.MAX_VALUE) =
            create(type, message, maxLinesInCollapseState)
    }
}
