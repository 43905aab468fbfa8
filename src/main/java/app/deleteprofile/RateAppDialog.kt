/*
 * Builds a classic alert dialog from an inflated layout that invites the user to rate the app. The
 * message and button text are chosen by the store flavor reported by AppIntegrations. The rate
 * button starts a review request through the hosting activity. The close button returns an empty
 * result bundle and dismisses the dialog.
 */
package app.deleteprofile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.delegates.StoreFlavor
import app.delegates.forwardFragmentResult
import resources.AppIntegrations
import resources.LayoutRes
import resources.ResourceIds
import resources.ResourceIds2
import resources.Resources
import ru.dalmenix.search2.dialogs.CustomAlertDialog

class RateAppDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated with no parent, so layout params on the layout's root are not applied.
        val view = inflater.inflate(LayoutRes.dialog_rate_app, null)
        with(view.findViewById<TextView>(ResourceIds.rate_app_message)) {
            // The when is used as an expression and so must cover every StoreFlavor. A new flavor
            // needs a branch here and at the button below.
            text = when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> getString(ResourceIds2.rate_app_info_dialog_message_google)
                StoreFlavor.HUAWEI -> getString(ResourceIds2.rate_app_info_dialog_message_huawei)
            }
        }
        with(view.findViewById<Button>(ResourceIds.rate_app_button)) {
            text = when (AppIntegrations.analyticsProvider) {
                StoreFlavor.GOOGLE -> getString(ResourceIds2.rate_app_info_dialog_button_rate)
                StoreFlavor.HUAWEI -> getString(ResourceIds2.rate_app_info_dialog_button_rate_huawei)
            }
        }
        view.findViewById<View>(ResourceIds.rate_app_button).setOnClickListener {
            // This is skipped when the fragment is detached. The click neither dismisses the
            // dialog nor forwards a result, so the dialog stays open after the review request.
            activity?.let {
                AppIntegrations.requestReview(it)
            }
        }
        view.findViewById<View>(ResourceIds.rate_app_close_button).setOnClickListener {
            // An empty bundle carries no flag or rating, so the caller can only tell that the
            // dialog closed.
            forwardFragmentResult(bundleOf())
            dismiss()
        }
        return CustomAlertDialog(requireContext()).apply {
            setTitleText(getString(ResourceIds2.dialog_title_app_rating))
            setIconRes(Resources.rate_app_dialog_icon)
            setCustomView(view)
        }
    }
}
