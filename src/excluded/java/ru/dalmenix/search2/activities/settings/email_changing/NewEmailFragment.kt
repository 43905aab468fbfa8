/*
 * First step of the email change, where a new address is entered. onCreate takes the listener from
 * the parent fragment or, without one, from the activity, and onCreateContentView builds the
 * binding. onViewCreated attaches SaveEmailClickListener to the save button and observes the view
 * model, wrapping each emitted address in a NewEmailSuccessCallback for this fragment. That
 * callback's onSuccess passes the address to the listener, and in EmailChangeFragment this opens
 * the confirmation step.
 */
package ru.dalmenix.search2.activities.settings.email_changing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.binding.NewEmailBinding
import app.email.EmailChangeViewModel
import emailchange.SaveEmailClickListener
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.widgets.TextInputWidget
import ui.BaseFragment
import viewmodel.observeViewModel

class NewEmailFragment : BaseFragment() {
    private val viewModel: EmailChangeViewModel by viewModels()

    lateinit var binding: NewEmailBinding
    var listener: OnNewEmailAcceptedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent cast is non-nullable, so a parent that does not implement
        // OnNewEmailAcceptedListener throws ClassCastException. A null activity leaves listener
        // null.
        if (parentFragment != null) {
            listener = parentFragment as OnNewEmailAcceptedListener
        } else {
            listener = activity as OnNewEmailAcceptedListener?
        }
    }

    // Binds the layout's views, failing on the first one that is missing
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_email_change_new_fragment, container, false)
        // id always holds the view currently being looked up, so the exception below names the
        // first one that is missing.
        var id = R.id.emailView
        val emailView = o_2.b(R.id.emailView, view) as TextInputWidget?
        if (emailView != null) {
            id = R.id.saveButton
            val saveButton = o_2.b(R.id.saveButton, view) as PrimaryButtonL?
            if (saveButton != null) {
                val layout = view as LinearLayout
                binding = NewEmailBinding(layout, emailView, saveButton)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveButton.setOnClickListener(SaveEmailClickListener(this))

        // observeViewModel receives a factory that builds one callback per emitted address, each
        // bound to this fragment.
        observeViewModel(this, viewModel) { email: String ->
            NewEmailSuccessCallback(this, email)
        }
    }

    interface OnNewEmailAcceptedListener {
        fun onNewEmailAccepted(email: String)
    }
}
