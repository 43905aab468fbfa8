/*
 * Confirmation step of the email change. It shows a hint built from the new address and a field
 * for the code, and it can open a dialog for entering another address. onCreate reads the old
 * address, the new address and a prefilled code from the arguments. onViewCreated uses them to
 * fill the hint and the code field, then attaches click listeners to the accept, missed and
 * notBring views, each of which receives this fragment. The listener comes from the parent
 * fragment or, failing that, the activity, and receives results through OnEmailConfirmedListener.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.EmailChangeConfirmationBinding
import app.dialog.TaborAlertDialog
import app.email.ConfirmEmailCodeClickListener
import app.email.EmailChangeClickListener
import app.email.EmailDialogClickListener
import emailchange.EnterEmailClickListener
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TaborEditText
import ru.dalmenix.search2.widgets.TextInputWidget
import ui.BaseFragment

open class EmailChangeConfirmationFragment : BaseFragment() {
    lateinit var binding: EmailChangeConfirmationBinding
    var listener: OnEmailConfirmedListener? = null

    var oldEmail: String? = null

    var newEmail: String? = null

    var code: String? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The casts are to nullable types, but a parent or activity that exists and does not
        // implement OnEmailConfirmedListener still throws ClassCastException.
        if (parentFragment != null) {
            listener = parentFragment as OnEmailConfirmedListener?
        } else {
            listener = activity as OnEmailConfirmedListener?
        }

        // arguments!! throws NullPointerException when no arguments were set. A missing key only
        // leaves its field null.
        oldEmail = arguments!!.getString("OLD_EMAIL_ARG")
        newEmail = arguments!!.getString("EMAIL_ARG")
        code = arguments!!.getString("CODE_ARG")
    }

    // Binds the layout's views, failing on the first one that is missing
    final override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_email_change_confirmation_fragment, container, false)
        // id always holds the view currently being looked up, so the exception below names the
        // first one that is missing.
        var id = R.id.acceptView
        val acceptView = o_2.b(R.id.acceptView, view) as PrimaryButtonL?
        if (acceptView != null) {
            id = R.id.codeView
            val codeView = o_2.b(R.id.codeView, view) as TextInputWidget?
            if (codeView != null) {
                id = R.id.hintView
                val hintView = o_2.b(R.id.hintView, view) as TextView?
                if (hintView != null) {
                    id = R.id.missedView
                    val missedView = o_2.b(R.id.missedView, view) as TextView?
                    if (missedView != null) {
                        id = R.id.notBringView
                        val notBringView = o_2.b(R.id.notBringView, view) as TextView?
                        if (notBringView != null) {
                            val layout = view as LinearLayout
                            binding = EmailChangeConfirmationBinding(layout, acceptView, codeView, hintView, missedView, notBringView)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString("EMAIL_ARG", newEmail)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.hintView.text =
            java.lang.String.format(getString(R.string.settings_email_change_sent_exclaim_format), newEmail)

        // A null code argument leaves the field empty.
        binding.codeView.setText(code ?: "")

        binding.acceptView.setOnClickListener(ConfirmEmailCodeClickListener(this))
        binding.missedView.setOnClickListener(EmailChangeClickListener(this))
        binding.notBringView.setOnClickListener(EmailDialogClickListener(0, this))
    }

    /**
     * Inflates the enter-email layout, shows it as the body of a TaborAlertDialog, and only after
     * show attaches EnterEmailClickListener to the accept button. The listener receives this
     * fragment, the edit text and the dialog.
     */
    open fun showEnterEmailDialog() {
        // Because the root is null, the layout's root layout params are not applied at inflation.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.settings_email_enter_email_dialog, null)
        val editText = dialogView.findViewById<TaborEditText>(R.id.email_edit)
        val acceptButton = dialogView.findViewById<Button>(R.id.accept_button)

        val dialog = TaborAlertDialog(requireContext()).apply {
            setTitle(R.string.settings_email_enter_email_dialog_title)
            setBodyContent(dialogView)
        }

        dialog.show()

        acceptButton.setOnClickListener(EnterEmailClickListener(this, editText, dialog))
    }

    /**
     * EmailChangeFragment implements this interface. Its onEmailChanged only stores the address,
     * and its onConfirmed reports the event and shows a toast.
     */
    interface OnEmailConfirmedListener {
        fun onConfirmed()
        fun onEmailChanged(email: String)
    }
}
