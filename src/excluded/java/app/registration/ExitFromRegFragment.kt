package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.delegates.ServiceDelegate
import app.delegates.binding
import app.fragment.ApplicationFragment
import app.transition.TransitionManager
import app.ui.binding.ScrollTwoButtonsBinding
import resources.LayoutRes2

class ExitFromRegFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(TransitionManager::class.java)
    private val binding by binding<ScrollTwoButtonsBinding>()
    private val viewModel by activityViewModels<RegistrationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes2.exit_from_reg_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session is cleared before opening authorization, so the next screen starts without
        // the shared registration state.
        binding.secondButton.setOnClickListener {
            viewModel.clearSession()
            transition.openAuthorizationCleared(requireActivity())
        }
        binding.firstButton.setOnClickListener {
            // Return to the previous registration step if there is one. With an empty back stack
            // there is nothing to pop, so the host activity closes.
            if (parentFragmentManager.backStackEntryCount != 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
    }
}
