/*
 * Shows a dialog where the user pastes a YouTube link, takes the video id out of it and passes the
 * id to the host activity. onCreateDialog inflates the layout, wires the close and confirm
 * buttons, and restores text saved by onSaveInstanceState. onConfirmClick checks the text, then
 * either extracts the id and dismisses or shows an error and keeps the dialog open.
 */
package feed.create.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import resources.R.id
import resources.R.layout
import resources.R.string
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.TextInputWidget

class AddPostVideoDialog : DialogFragment() {

    private lateinit var tiwUrl: TextInputWidget

    /**
     * Needs both a well-formed web URL and one of the two link shapes, matched without regard to
     * case, so a bare id such as "abc123" is rejected.
     */
    private fun isYoutubeUrl(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
                && (url.contains("youtube.com/watch?v=", true) || url.contains("youtu.be/", true))
    }

    private fun bindViews(dialogView: View): View {
        val closeButton = dialogView.findViewById<View>(id.close_button)
        closeButton.setOnClickListener(this::onDismissClick)
        val confirmButton = dialogView.findViewById<View>(id.confirm_button)
        confirmButton.setOnClickListener(this::onConfirmClick)
        return confirmButton
    }

    private fun onDismissClick(view: View) {
        this.dismiss()
    }

    private fun onConfirmClick(view: View) {
        val url = tiwUrl.text
        val idStartTag = "?v="
        val idEndTad = ".be/"
        val idEndTadLength = 4
        // On a match the host activity is cast to AddPostVideoProcessor, so a host that does not
        // implement it throws ClassCastException.
        if (isYoutubeUrl(tiwUrl.text)) {
            val idStart = url.indexOf(idStartTag)
            val idEnd = url.indexOf(idEndTad)
            val videoIdStart = if (idStart > -1) idStart + 3 else idEnd + idEndTadLength // ?v= has length of 3 so realStart = idStart + 3
            (activity as AddPostVideoProcessor).onVideoIdSelected(url.substring(videoIdStart, url.length).substringBefore('&').substringBefore('?'))
            this.dismiss()
        } else {
            tiwUrl.setError(getString(string.invalid_youtube_url))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val defaultContentPadding = 20
        val contentView = LayoutInflater.from(context).inflate(layout.video_url_dialog, null)
        tiwUrl = contentView.findViewById(id.url_input)
        bindViews(contentView)

        tiwUrl.setBehaviour(4)
        tiwUrl.text = savedInstanceState?.getString("state.video_url") ?: ""
        tiwUrl.setErrorTextSize(14f)
        tiwUrl.setExtractUi(true)

        return CustomAlertDialog(contentView.context)
            .let {
                it.setTitleText(getString(string.invalid_url_video_title))
                it.setCustomView(contentView)
                it.setContentPadding(null, null, defaultContentPadding, defaultContentPadding)
                it
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * tiwUrl is only assigned in onCreateDialog, so the lateinit field throws if state is saved
     * before that; the key matches the one read back there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("state.video_url", tiwUrl.text)
    }

    interface AddPostVideoProcessor {

        fun onVideoIdSelected(youtubeVideoId: String)
    }

    companion object {

        fun create(): AddPostVideoDialog {
            return AddPostVideoDialog()
        }
    }
}
