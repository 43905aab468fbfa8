/*
 * Shows the details of one login session in a custom alert dialog and, for a session that is
 * active but not the current one, offers a confirm button. The companion show() puts the session
 * data into the fragment arguments, and onCreateDialog reads it back to fill the layout. The
 * confirm button sends the session id back through the fragment result API under a key built from
 * the class name. A caller listens on getRequestKey() and reads the id with getAuthId().
 */
package galvevio

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.call.RelativeDateFormatter
import org.joda.time.DateTime
import resources.R
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.dialogs.CustomAlertDialog
import ru.dalmenix.search2.widgets.TaborFlagView

class AuthActivityDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.f_auth_activity_info, null)
        // The literal key equals ARG_DATA used by show(). Without arguments, a record with id 0
        // that is neither active nor current is built, so only the cancel button shows.
        val data = arguments?.getParcelable<AuthActivityData>("ARG_AUTH_DATA") ?: AuthActivityData(
            0,
            false,
            false,
            false,
            DateTime.now(),
            Country.Unknown,
            "",
            AuthActivityData.Project.ANDROID,
            ""
        )

        // The id is captured here so the confirm listener can report it later.
        bindClicks(view, data.id)

        // Only an active session that is not the current one qualifies. For example, active=true
        // and current=false gives true, while current=true always gives false.
        val isDeletable = data.active && !data.current

        // Cancel and confirm are mutually exclusive: for any data exactly one of them is visible.
        view.findViewById<TextView>(R.id.btnCancel).isGone = isDeletable
        view.findViewById<TextView>(R.id.btnConfirm).isGone = !isDeletable
        view.findViewById<TextView>(R.id.tvChange).isGone = !isDeletable
        view.findViewById<View>(R.id.tvThisSession).isGone = !data.current

        // The current and the inactive cases share one text; only an active, non-current session
        // gets the other.
        view.findViewById<TextView>(R.id.vgGps).text = when {
            data.current -> getString(R.string.auth_gps_may_be_wrong)
            data.active -> getString(R.string.auth_gps_may_not_be_wrong)
            else -> getString(R.string.auth_gps_may_be_wrong)
        }

        view.findViewById<TextView>(R.id.tvDate).apply {
            val formatedDate = RelativeDateFormatter(context)
                .setDateTime(data.authDate)
                .formatRelativeTime()
            // Current is checked first, so it wins when both current and active are set.
            val sessionType = when {
                data.current -> getString(R.string.auth_session_current)
                data.active -> getString(R.string.auth_session_old)
                else -> getString(R.string.auth_session_expired)
            }
            text = "$formatedDate, $sessionType"
        }

        // Any project value other than the four listed leaves the text empty.
        view.findViewById<TextView>(R.id.tvDevice).text = when(data.project) {
            AuthActivityData.Project.ANDROID -> getString(R.string.auth_session_device_android)
            AuthActivityData.Project.IOS -> getString(R.string.auth_session_device_ios)
            AuthActivityData.Project.MOBILE -> getString(R.string.auth_session_device_mobile_version)
            AuthActivityData.Project.WEB -> getString(R.string.auth_session_device_desktop)
            else -> null
        }

        view.findViewById<TextView>(R.id.tvBrowser).text = data.useragent

        view.findViewById<TaborFlagView>(R.id.ivFlag).setCountry(data.country)

        view.findViewById<TextView>(R.id.tvIp).text = data.ip

        // Zero content padding lets the inflated layout reach the dialog edges.
        return CustomAlertDialog(view.context).apply {
            setCustomView(view)
            setContentPadding(0, 0, 0, 0)
        }
    }

    private fun bindClicks(root: View, id: Long) {
        root.findViewById<View>(R.id.btnCancel).setOnClickListener(::onCancelClick)
        root.findViewById<View>(R.id.btnConfirm).setOnClickListener { onConfirmClick(id, it) }
    }

    /**
     * The result bundle holds only the id under EXTRA_AUTH_ID, delivered to whoever listens on
     * requestKey.
     */
    private fun onConfirmClick(id: Long, view: View) {
        setFragmentResult(requestKey, bundleOf(EXTRA_AUTH_ID to id))
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object {
        private const val ARG_DATA = "ARG_AUTH_DATA"
        private const val EXTRA_AUTH_ID = "EXTRA_AUTH_ID"
        /**
         * Built from the fully qualified class name, so it cannot collide with another class using
         * the same suffix.
         */
        private val requestKey = AuthActivityDialog::class.java.name + "_REQUEST_KEY"

        fun show(fragmentManager: FragmentManager, tag: String?, data: AuthActivityData): AuthActivityDialog {
            val dialog = AuthActivityDialog()
            dialog.arguments = bundleOf(ARG_DATA to data)
            dialog.show(fragmentManager, tag)
            return dialog
        }

        /**
         * Returns -1 when the bundle holds no id.
         */
        fun getAuthId(data: Bundle): Long {
            return data.getLong(EXTRA_AUTH_ID, -1)
        }

        fun getRequestKey(): String {
            return requestKey
        }
    }
}
