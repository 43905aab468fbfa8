/*
 * Shows a styled alert telling the user that their balance is short, with a button that opens
 * balance refill. The amount and an optional message are stored in the fragment's arguments
 * bundle, so they come back when the fragment is recreated. The setters should run before the
 * dialog is shown, because onCreateDialog reads the values back through the getters.
 */
package ru.dalmenix.search2.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import app.transition.TransitionManager

class NotEnoughBalanceDialogFragment : DialogFragment() {
    private val mTransition by ServiceDelegate(TransitionManager::class.java)

    companion object {
        private const val NOT_ENOUGH_BALANCE = "NOT_ENOUGH_BALANCE"
        private const val TEXT = "TEXT"
    }

    /**
     * Returns 0 when no amount was set.
     */
    fun getNotEnoughBalance(): Int {
        return arguments?.getInt(NOT_ENOUGH_BALANCE, 0) ?: 0
    }

    fun setNotEnoughBalance(value: Int) {
        if (arguments == null) arguments = Bundle()
        arguments!!.putInt(NOT_ENOUGH_BALANCE, value)
    }

    /**
     * Returns an empty string when no text was set. onCreateDialog then falls back to the default
     * message resource.
     */
    fun getText(): String {
        return arguments?.getString(TEXT) ?: ""
    }

    fun setText(value: String) {
        if (arguments == null) arguments = Bundle()
        arguments!!.putString(TEXT, value)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached to a context here, since context!! throws otherwise.
        val dialog = TaborAlertDialog(context!!)
        dialog.setHeaderStyle(1)
        dialog.setTitle(getString(R.string.fragment_not_enough_balance_title))
        // The layout is inflated with a null root, which is what the InflateParams suppression
        // covers.
        dialog.setContent(LayoutInflater.from(
            context!!).inflate(R.layout.fragment_not_enough_balance, null))
        dialog.content!!.findViewById<View>(R.id.refillButton).setOnClickListener { onRefillButton() }
        (dialog.content!!.findViewById<View>(R.id.balance_tv) as TextView).text = getNotEnoughBalance().toString()
        (dialog.content!!.findViewById<View>(R.id.text) as TextView).text = if (TextUtils.isEmpty(getText())) getString(R.string.fragment_not_enough_balance_text) else getText()
        dialog.setContentPadding(0, 0, 0, 0)
        return dialog
    }

    /**
     * The refill screen is opened and the dialog dismissed only while a hosting activity exists.
     * Otherwise the tap is ignored.
     */
    private fun onRefillButton() {
        if (lifecycleActivity != null) {
            mTransition.openBalanceRefill(lifecycleActivity as Activity)
            dismiss()
        }
    }
}
