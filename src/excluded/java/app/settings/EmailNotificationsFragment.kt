/*
 * Shows five e-mail notification toggles and keeps them in line with the server settings.
 * onViewCreated builds the toggle adapter and wires up the confirm button and the view model
 * observer. Each onResume requests the current settings. On error 101 it shows the confirmation
 * layout; on success it fills the toggles and attaches a change listener, which onPause detaches
 * again. Only createContentView assigns the lateinit binding, and every other method reads it. The
 * view model is resolved lazily with this fragment as its store owner.
 */
package app.settings

import adapters.BooleanAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SettingsBinding
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.settings.GetSettingsEmailNotificationsCommand
import ru.dalmenix.search2.core_ui.components.PrimaryButtonXL
import ru.dalmenix.search2.utils.utils.ServiceLocator
import viewmodel.EmailNotificationsViewModelObserver

/**
 * Implements a e-mail notifications fragment
 */


class EmailNotificationsFragment : AccountSettingsFragment() {
    /**
     * FIELDS
     */

    val errorHandler: TransitionManager = ServiceLocator.getService(TransitionManager::class.java)
    val client: CoreTaborClient = ServiceLocator.getService(CoreTaborClient::class.java)
    /**
     * Resolved on the first read of value. The store, the factory and the extras all come from the
     * lazily produced owner, which is this fragment.
     */
    val viewModel: ViewModelLazy<EmailNotificationsViewModel>

    init {
        val ownerProducer = ViewModelOwnerProvider(this)
        // NONE mode does no synchronization, so the first access must come from a single thread.
        val owner = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerLambda(ownerProducer))
        viewModel = ViewModelLazy(
            EmailNotificationsViewModel::class,
            ViewModelStoreGetter(owner),
            {
                // Falls back to the fragment's own default factory when the owner does not offer
                // one.
                val ownerValue = owner.value
                (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            ViewModelCreationExtrasGetter(owner)
        )
    }

    lateinit var binding: SettingsBinding

    /**
     * Becomes true after the first successful load and is never reset to false in this class.
     */
    var loaded = false
    /**
     * Each toggle item is created in onViewCreated and stays null until then; onSuccess
     * dereferences them with !!.
     */
    var newMessagesToggle: BooleanAdapter.BooleanItem? = null
    var newProfilesToggle: BooleanAdapter.BooleanItem? = null
    var newCommentsToggle: BooleanAdapter.BooleanItem? = null
    var newSympathyToggle: BooleanAdapter.BooleanItem? = null
    var otherEventsToggle: BooleanAdapter.BooleanItem? = null

    /**
     * MAIN
     */

    override fun onPause() {
        super.onPause()

        (binding.settingsList.adapter as BooleanAdapter).changeListener = null
    }

    override fun onResume() {
        super.onResume()

        // The same command object carries the response, and onSuccess reads its flags.
        val command = GetSettingsEmailNotificationsCommand()
        request(command, true, object : CoreTaborClient.BaseCallback() {
            override fun onFailure(error: TaborError) {
                // Error code 101 swaps the list for the confirmation layout; every other error
                // goes to the auth error handler.
                if (error.hasError(101)) {
                    binding.confirmationLayout.visibility = View.VISIBLE
                    binding.settingsList.visibility = View.GONE
                } else {
                    errorHandler.handleAuthError(this@EmailNotificationsFragment, error)
                }
            }

            override fun onSuccess() {
                loaded = true

                binding.confirmationLayout.visibility = View.GONE
                binding.settingsList.visibility = View.VISIBLE

                // The values are set while the adapter has no change listener, since onPause
                // clears it and it is only attached further down.
                newMessagesToggle!!.setChecked(command.isNewMessagesEnabled)
                newProfilesToggle!!.setChecked(command.isNewProfilesEnabled)
                newCommentsToggle!!.setChecked(command.isNewCommentsEnabled)
                newSympathyToggle!!.setChecked(command.isNewSympathyEnabled)
                otherEventsToggle!!.setChecked(command.isOtherEventsEnabled)

                // If the view is gone when the reply arrives, the toggles are still updated but
                // the listener stays detached.
                if (this@EmailNotificationsFragment.view == null) {
                    return
                }
                (binding.settingsList.adapter as BooleanAdapter).changeListener = ListHelper(this@EmailNotificationsFragment)
            }
        })
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Each addItem result is kept so that onSuccess can set its checked state later.
        val items = BooleanAdapter().run {
            newMessagesToggle = addItem(getString(R.string.settings_email_new_messages))
            newProfilesToggle = addItem(getString(R.string.settings_email_new_profiles))
            newCommentsToggle = addItem(getString(R.string.settings_email_new_comments))
            newSympathyToggle = addItem(getString(R.string.settings_email_new_sympathy))
            otherEventsToggle = addItem(getString(R.string.settings_email_other_events))

            this
        }

        with(binding.settingsList) {
            layoutManager = LinearLayoutManager(context)
        }

        binding.settingsList.adapter = items
        binding.emailConfirmView.setOnClickListener(EmailChangeClickListener2(this))

        EmailNotificationsViewModelObserver.observe(this, viewModel.value, ForbidPinLaterAction(0, this))
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_email_notifications_fragment, group, false)
        // id follows the child being looked up, so a failure reports the first missing view.
        var id = R.id.confirmation_layout
        val confirmationLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.confirmation_layout)
        if (confirmationLayout != null) {
            id = R.id.emailConfirmView
            val emailConfirmView = ViewBindings.findChildViewById<PrimaryButtonXL>(view, R.id.emailConfirmView)
            if (emailConfirmView != null) {
                id = R.id.settings_list
                val settingsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_list)
                if (settingsList != null) {
                    // The root is cast to LinearLayout, so the layout's root element must be one.
                    binding = SettingsBinding(view as LinearLayout, confirmationLayout, emailConfirmView, settingsList)

                    return binding.root
                }
            }
        }
        // Reached when any of the three children is missing; it throws with that child's resource
        // name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
