/*
 * Shows a dialog asking the user to rate the app. onCreateDialog builds a TaborAlertDialog,
 * inflates its content view, and picks both the message and the button label by the vendor from
 * VendorUtils. The button then calls VendorUtils.rateApp and closes the dialog.
 */
package ru.dalmenix.search2.dialogs.rateapp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ru.dalmenix.search.R
import ru.dalmenix.search.VendorUtils
import ru.dalmenix.search2.Vendor
import ru.dalmenix.search2.dialogs.TaborAlertDialog

class RateAppSuggestFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = TaborAlertDialog(requireContext()).apply {
        headerStyle = 1
        title = getString(R.string.fragment_rate_title)
        content = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_rate_app_suggest, null)
        // Both when blocks cover every Vendor without an else, so each new vendor needs its own
        // message and button text.
        content!!.findViewById<TextView>(R.id.text).text = when (VendorUtils.getVendor()) {
            Vendor.GOOGLE -> getString(R.string.fragment_rate_app_google_play_suggest_text)
            Vendor.HUAWEI -> getString(R.string.fragment_rate_app_gallery_suggest_text)
        }
        content!!.findViewById<Button>(R.id.rateButton).text = when (VendorUtils.getVendor()) {
            Vendor.GOOGLE -> getString(R.string.fragment_rate_app_google_play_suggest_rate_button)
            Vendor.HUAWEI -> getString(R.string.fragment_rate_app_gallery_suggest_rate_button)
        }
        setIconResource(R.drawable.icn_sm_rating_white)
        // activity?.let skips rateApp when the fragment has no activity; dismiss still runs in
        // either case.
        content!!.findViewById<View>(R.id.rateButton).setOnClickListener {
            activity?.let(VendorUtils::rateApp)
            dismiss()
        }
    }
}
