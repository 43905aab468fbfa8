/*
 * Shows a dialog that accepts a YouTube link, extracts the video id from it and hands the id to
 * the host activity through AddPostVideoProcessor. The layout is built in onCreateDialog, and the
 * typed text survives recreation through the bundle key written in onSaveInstanceState. Unlike the
 * image dialog, the host is reached with a hard cast, so the activity has to implement the
 * interface. Text that fails validation only shows an error.
 */
package ru.dalmenix.search2.activities.feeds.create.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.AlertViewDialog
import ru.dalmenix.search2.widgets.TextInputWidget

class AddPostVideoDialog : DialogFragment() {

    private lateinit var tiwUrl: TextInputWidget

    interface AddPostVideoProcessor {
        fun onVideoUrlAttached(youtubeVideoId: String)
    }

    companion object {
        fun newInstance() = AddPostVideoDialog()

        private const val STATE_VIDEO_URL = "state.video_url"
    }

    /**
     * Both checks must pass: the text is a web URL and contains one of the two link forms,
     * compared ignoring case.
     */
    private fun isValidUrl(url: String) = Patterns.WEB_URL.matcher(url).matches() &&
            (url.contains("youtube.com/watch?v=", true) || url.contains("youtu.be/", true))

    private fun setupListeners(view: View): View {
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        return view.findViewById<View>(R.id.bwAttach).also {
            it.setOnClickListener {
                // The id is cut from the first "?v=" or ".be/" to the end, then trimmed at the
                // first '&' or '?' so query parameters are dropped.
                val url = tiwUrl.text
                if (isValidUrl(tiwUrl.text)) {
                    // The video id follows "?v=" or, for short links, ".be/"
                    var videoId = url.indexOf("?v=").let {
                        if (it > -1) {
                            it + 3
                        } else {
                            url.indexOf(".be/") + 4
                        }
                    }
                    (activity as AddPostVideoProcessor).onVideoUrlAttached(url.substring(videoId, url.length).substringBefore('&').substringBefore('?'))
                    // Reached only after the host has received the id.
                    dismiss()
                } else {
                    tiwUrl.error = getString(R.string.create_post_add_video_error)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_add_post_video_dialog, null)

        tiwUrl = root.findViewById(R.id.tiwUrl)

        setupListeners(root)

        tiwUrl.behaviour = 4
        tiwUrl.text = savedInstanceState?.getString(STATE_VIDEO_URL) ?: ""
        tiwUrl.errorTextSize = 14f
        tiwUrl.isExtractUi = true

        return AlertViewDialog(root.context).apply {
            headerTitle = getString(R.string.create_post_add_video_title)
            content = root
            setContentPadding(null, null, 20, 20)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Same key that onCreateDialog reads to restore the field.
        outState.putString(STATE_VIDEO_URL, tiwUrl.text)
    }

}
