/*
 * Confirmation screen shown when the user wants to leave registration. Exit clears the session in
 * the activity-scoped registration view model and then opens the authorization screen through the
 * navigator. Cancel returns to the previous back-stack entry, or closes the host activity when
 * there is none.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.services.ScreenNavigator
import registration.RegistrationViewModel
import resources.LayoutRes2
import ru.dalmenix.search.databinding.ExitFromRegActivityBinding
import ru.dalmenix.search2.common.viewBinding

class ExitFromRegFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    private val binding by viewBinding<ExitFromRegActivityBinding>()
    /**
     * Scoped to the host activity, so clearing the session here affects the same instance that the
     * other registration fragments use.
     */
    private val viewModel by activityViewModels<RegistrationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes2.exit_from_reg_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exitButton.setOnClickListener {
            viewModel.clearSession()
            transition.openAuthorizationClearingTask(requireActivity())
        }
        binding.cancelButton.setOnClickListener {
            // A count of 0 means nothing is left to pop. The activity is finished instead, and if
            // the fragment is already detached, nothing happens.
            if (parentFragmentManager.backStackEntryCount != 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }
}
