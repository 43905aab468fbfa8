/*
 * Shows a dialog where the user either types an image URL to attach or asks the host activity to
 * pick an image from the phone. onCreateDialog inflates the layout, wires the buttons and restores
 * the typed URL from the saved bundle, and onSaveInstanceState writes it back under the same key.
 * Results reach the host only through AddPostImageProcessor, found by casting the activity with
 * as?, so a host that does not implement it gets no call but the dialog still closes.
 */
package ru.dalmenix.search2.activities.feeds.create.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.AlertViewDialog
import ru.dalmenix.search2.widgets.TextInputWidget

class AddPostImageDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog and read by the click listeners and onSaveInstanceState.
     */
    private lateinit var tiwUrl: TextInputWidget

    /**
     * Callbacks the host activity implements to receive the user's choice.
     */
    interface AddPostImageProcessor {
        fun onImageUrlAttached(imageUrl: String)
        fun getImageFromPhone()
    }

    companion object {
        fun newInstance() = AddPostImageDialog()

        private const val STATE_IMAGE_URL = "state.image_url"
    }

    /**
     * matches() requires the whole text to be a web URL, so an empty field or extra words around a
     * link fail.
     */
    private fun isValidUrl(url: String) = Patterns.WEB_URL.matcher(url).matches()

    /**
     * Wires every button and returns the attach button view.
     */
    private fun setupListeners(view: View): View {
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.bwImageFromPhone).setOnClickListener {
            (activity as? AddPostImageProcessor)?.getImageFromPhone()
            dismiss()
        }

        return view.findViewById<View>(R.id.bwAttach).also {
            it.setOnClickListener {
                // An invalid URL shows the error and leaves the dialog open so the user can
                // correct the text.
                if (isValidUrl(tiwUrl.text)) {
                    (activity as? AddPostImageProcessor)?.onImageUrlAttached(tiwUrl.text)
                    dismiss()
                } else {
                    tiwUrl.error = getString(R.string.create_post_add_image_error)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the view becomes the AlertViewDialog content, not the
        // fragment's own view.
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_add_post_image_dialog, null)

        tiwUrl = root.findViewById(R.id.tiwUrl)

        setupListeners(root)

        tiwUrl.behaviour = 4
        // Empty on first creation, otherwise the text saved before recreation.
        tiwUrl.text = savedInstanceState?.getString(STATE_IMAGE_URL) ?: ""
        tiwUrl.errorTextSize = 14f
        tiwUrl.isExtractUi = true

        return AlertViewDialog(root.context).apply {
            headerTitle = getString(R.string.create_post_add_image_title)
            content = root
            setContentPadding(null, null, 20, 20)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs after the dialog exists, so the window resizes when the keyboard opens and the
        // field stays in view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(STATE_IMAGE_URL, tiwUrl.text)
    }

}
