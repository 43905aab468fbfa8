/*
 * Builds the password change screen. createView inflates the layout, checks that four views exist
 * and builds a binding from the three text inputs. The button is not in the binding, so
 * onViewCreated finds it again by ID. There it limits phoneTextView to four characters and
 * registers all three inputs in the shared TextInputRegistry. It then attaches
 * PasswordSaveClickListener and links the button's enabled state to viewModel through
 * FeedLikesCallback.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import app.binding.SettingsPasswordBinding
import app.services.UserService
import app.viewmodel.ViewModelObservers
import app.binding.o_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.components.PrimaryButtonL
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search2.widgets.TextInputWidget

class PasswordFragment : SettingsFragment() {

    /**
     * Created when the fragment is constructed, using ServiceLocator.
     */
    val userService: UserService = ServiceLocator.getService(UserService::class.java)

    /**
     * Assigned in createView; onViewCreated reads it, so that order is required.
     */
    lateinit var binding: SettingsPasswordBinding
    /**
     * Scoped to this fragment and created lazily on first access.
     */
    val viewModel by viewModels<PasswordViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Input in the phone field is capped at 4 characters.
        binding.phoneTextView.setMaxLength(4)

        TextInputRegistry.textInputs.add(binding.newPasswordTextView)
        TextInputRegistry.textInputs.add(binding.repeatNewPasswordTextView)
        TextInputRegistry.textInputs.add(binding.phoneTextView)
        // createView already checked this ID, so normally this is non-null. If it is null, no
        // listener, observer or enabled state is set.
        val changePasswordButton = view.findViewById<View>(R.id.change_password_button)
        if (changePasswordButton != null) {
            changePasswordButton.setOnClickListener(PasswordSaveClickListener(this))
            ViewModelObservers.observe(
                this,
                viewModel,
                FeedLikesCallback(0, changePasswordButton)
            )
            // Sets the starting state directly, without waiting for an update from the observer
            // registered above.
            changePasswordButton.isEnabled = viewModel.isEnabled()
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        val view = inflater.inflate(R.layout.settings_user_password_fragment, container, false)
        var missingId = R.id.change_password_button
        // Only checks that the button exists; it is not stored in the binding.
        if ((o_2.b(R.id.change_password_button, view) as PrimaryButtonL?) != null) {
            missingId = R.id.newPasswordTextView
            val newPasswordText = o_2.b(R.id.newPasswordTextView, view) as TextInputWidget?
            if (newPasswordText != null) {
                missingId = R.id.phoneTextView
                val phoneText = o_2.b(R.id.phoneTextView, view) as TextInputWidget?
                if (phoneText != null) {
                    missingId = R.id.repeatNewPasswordTextView
                    val repeatNewPasswordText = o_2.b(R.id.repeatNewPasswordTextView, view) as TextInputWidget?
                    if (repeatNewPasswordText != null) {
                        // Throws ClassCastException if the layout root is not a ScrollView.
                        val root = view as ScrollView
                        binding = SettingsPasswordBinding(root, newPasswordText, phoneText, repeatNewPasswordText)
                        return root
                    }
                }
            }
        }
        // missingId is the lookup that failed. For example, if phoneTextView is missing, the
        // message names it and not repeatNewPasswordTextView.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
