/*
 * Shows a release-notes dialog. newInstance packs the notes text and version into the fragment
 * arguments, onCreate reads them back, and onCreateDialog builds a CustomAlertDialog whose title
 * includes the version and whose body is an inflated layout holding scrollable text. Passing the
 * values through arguments lets a recreated fragment read them again. Pressing the button opens
 * the store through ScreenNavigator and then dismisses the dialog.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3

@StabilityInferred(parameters = 0)
class CallDurationFormatter : DialogFragment() {
    private val transitionManager: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private var whatsNew: String = ""
    private var version: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments become empty strings, which later hide the notes container instead of
        // failing.
        whatsNew = arguments?.getString("WHATS_NEW_ARG") ?: ""
        version = arguments?.getString("VERSION_ARG") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val builder = CustomAlertDialog(context)
        builder.setTitleText(getString(ResourceIds3.main_whats_new_title, version))

        val view = LayoutInflater.from(context).inflate(LayoutRes2.whats_new_dialog, null) as LinearLayout

        val closeBtn: Button = view.findViewById(ResourceIds2.whats_new_button)
        val spacer: ViewGroup = view.findViewById(ResourceIds2.whats_new_container)
        val text: TextView = view.findViewById(ResourceIds2.whats_new_text)

        // An empty notes string hides the container, while the text view itself is still set
        // visible.
        spacer.visibility = if (whatsNew.isEmpty()) View.GONE else View.VISIBLE
        text.text = whatsNew
        text.movementMethod = ScrollingMovementMethod()
        text.visibility = View.VISIBLE

        closeBtn.setOnClickListener(::onDismissClicked)
        builder.setCustomView(view)
        return builder
    }

    /**
     * The view parameter is unused and exists only to match the click listener signature; the
     * store opens before the dialog is dismissed.
     */
    private fun onDismissClicked(view: View) {
        navigateAndDismiss()
        dismiss()
    }

    private fun navigateAndDismiss() {
        val activity = requireActivity()
        transitionManager.openStore(activity)
    }

    companion object Factory {
        fun newInstance(whatsNew: String, version: String): CallDurationFormatter {
            val args = Bundle().apply {
                putString("WHATS_NEW_ARG", whatsNew)
                putString("VERSION_ARG", version)
            }
            return CallDurationFormatter().apply {
                arguments = args
            }
        }
    }
}
