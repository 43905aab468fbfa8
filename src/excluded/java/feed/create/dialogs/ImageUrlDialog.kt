/*
 * Asks the user for an image URL and reports it to the host activity through ImageUrlListener.
 * onCreateDialog inflates the layout, wires the close, cancel and confirm buttons, and restores
 * text kept by onSaveInstanceState. Confirm accepts only text that matches Patterns.WEB_URL; other
 * text gets an error and the dialog stays open.
 */
package feed.create.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import resources.R.id
import resources.R.layout
import resources.R.string
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.TextInputWidget

class ImageUrlDialog : DialogFragment() {

    private lateinit var tiwUrl: TextInputWidget

    private fun onCancelClick(view: View) {
        // Because of the safe cast, an activity without ImageUrlListener still sees the dialog
        // dismissed but is never told.
        val listener = activity as? ImageUrlListener
        listener?.onCancel()
        this.dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Any text matching the platform's web URL pattern passes, with no check that it points to
        // an image.
        if (isValidUrl(tiwUrl.text)) {
            val listener = activity as? ImageUrlListener
            listener?.onImageUrlSelected(tiwUrl.text)
            this.dismiss()
        } else {
            tiwUrl.setError(getString(string.invalid_url_message))
        }
    }

    /**
     * Unlike the cancel button, the close button dismisses without calling onCancel.
     */
    private fun onDismissClick(view: View) {
        this.dismiss()
    }

    private fun isValidUrl(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }

    private fun bindViews(dialogView: View): View {
        val closeButton = dialogView.findViewById<View>(id.close_button)
        closeButton.setOnClickListener(this::onDismissClick)
        val cancelButton = dialogView.findViewById<Button>(id.cancel_button)
        cancelButton.setOnClickListener(this::onCancelClick)
        val confirmButton = dialogView.findViewById<View>(id.confirm_button)
        confirmButton.setOnClickListener(this::onConfirmClick)
        return confirmButton
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val defaultContentPadding = 20
        val contentView = LayoutInflater.from(context).inflate(layout.image_url_dialog, null)
        tiwUrl = contentView.findViewById(id.url_input)
        bindViews(contentView)

        // After recreation this restores the text stored under "state.image_url", and otherwise
        // starts empty.
        tiwUrl.setBehaviour(4)
        tiwUrl.text = savedInstanceState?.getString("state.image_url") ?: ""
        tiwUrl.setErrorTextSize(14f)
        tiwUrl.setExtractUi(true)

        return CustomAlertDialog(contentView.context)
            .let {
                it.setTitleText(getString(string.invalid_url_title))
                it.setCustomView(contentView)
                it.setContentPadding(null, null, defaultContentPadding, defaultContentPadding)
                it
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Asks the dialog's window to resize when the soft keyboard opens; the safe calls skip
        // this when there is no dialog.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Relies on onCreateDialog having set tiwUrl, because the lateinit field throws otherwise.
        outState.putString("state.image_url", tiwUrl.text)
    }

    interface ImageUrlListener {

        fun onImageUrlSelected(imageUrl: String)

        fun onCancel()
    }

    companion object {

        fun create(): ImageUrlDialog {
            return ImageUrlDialog()
        }
    }
}
