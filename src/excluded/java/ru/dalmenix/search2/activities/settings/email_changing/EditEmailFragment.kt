/*
 * Step of the email change that shows the user's current address and collects a replacement.
 * onCreate resolves the listener from the parent fragment, falling back to the activity, and reads
 * the current address from EMAIL_ARG. onCreateContentView then builds the binding that
 * onViewCreated needs. Clicks on the next button and results from the view model are handled by
 * NextClickListener and EmailChangeEnabledCallback, both of which receive this fragment.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.binding.EditEmailBinding
import app.email.EmailChangeEnabledCallback
import app.email.EmailChangeViewModel
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TextInputWidget
import store.NextClickListener
import ui.BaseFragment
import viewmodel.observeViewModel

class EditEmailFragment : BaseFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so each instance gets its own.
     */
    private val viewModel: EmailChangeViewModel by viewModels()

    var email: String? = null

    lateinit var binding: EditEmailBinding

    interface OnEditEmailAcceptedListener {
        fun onEditEmailAccepted(oldEmail: String, newEmail: String)
    }

    var listener: OnEditEmailAcceptedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent cast is non-nullable, so a parent fragment that does not implement
        // OnEditEmailAcceptedListener throws ClassCastException. Without a parent, a null activity
        // leaves listener null.
        if (parentFragment != null) {
            listener = parentFragment as OnEditEmailAcceptedListener
        } else {
            listener = activity as OnEditEmailAcceptedListener?
        }
        // requireArguments throws IllegalStateException when no arguments were set, and a missing
        // EMAIL_ARG leaves email null.
        email = requireArguments().getString("EMAIL_ARG")
    }

    // Binds the layout's views, failing on the first one that is missing
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_email_change_edit_fragment, container, false)
        // id always holds the view currently being looked up, so the exception below names the
        // first one that is missing.
        var id = R.id.currentEmailView
        val currentEmailView = o_2.b(R.id.currentEmailView, view) as TextInputWidget?
        if (currentEmailView != null) {
            id = R.id.newEmailView
            val newEmailView = o_2.b(R.id.newEmailView, view) as TextInputWidget?
            if (newEmailView != null) {
                id = R.id.nextView
                val nextView = o_2.b(R.id.nextView, view) as PrimaryButtonL?
                if (nextView != null) {
                    val layout = view as LinearLayout
                    binding = EditEmailBinding(layout, nextView, currentEmailView, newEmailView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is lateinit and is assigned only in onCreateContentView, which must run before
        // this method.
        binding.nextView.setOnClickListener(NextClickListener(1, this))
        binding.currentEmailView.setOutlineHint(getString(R.string.settings_email_change_current_email, email))
        observeViewModel(this, viewModel, EmailChangeEnabledCallback(this))
    }


}
