/*
 * Builds a plain dialog from the simple_dialog layout, wrapped in a CustomAlertDialog with no
 * content padding.
 */
package feed.create.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import resources.R
import ru.dalmenix.search2.dialogs.CustomAlertDialog

class SimpleDialogFragment : DialogFragment() {

    companion object {

        fun create(): SimpleDialogFragment {
            return SimpleDialogFragment()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        // The null parent means the view is inflated without a container and is then handed to the
        // dialog.
        val contentView = inflater.inflate(R.layout.simple_dialog, null)

        // The safe call skips this wiring if the layout has no close_button.
        contentView.findViewById<View>(R.id.close_button)?.setOnClickListener {
            this@SimpleDialogFragment.dismiss()
        }

        return CustomAlertDialog(contentView.context).apply {
            setCustomView(contentView)
            setContentPadding(0, 0, 0, 0)
        }
    }
}
