package app.search.paging

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import ru.dalmenix.search.databinding.FragmentSearchByIdBinding
import resources.R

class SearchByIdFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(TransitionManager::class.java)
    private val binding by viewBinding<FragmentSearchByIdBinding>()
    private val viewModel by viewModels<SearchByIdViewModel>()

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(layoutInflater.inflate(R.layout.toolbar_title, null).apply {
            this as TextView
            setText(R.string.search_by_id)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observed without a lifecycle owner, so events can arrive while no view exists;
        // openProfileById guards against that.
        viewModel.profileIdEvent.observeForever(::openProfileById)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here because the fragment manager adds the returned view to the container.
        return LayoutInflater.from(context).inflate(
            R.layout.text_input_primary_button, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears an earlier error message once the user focuses the field again.
        binding.input.setResetErrorStateOnFocus(true)
        binding.progress.setVisible(false)
        binding.submitButton.setOnClickListener { viewModel.searchById(binding.input.text) }
        // Loading is nullable, so it is compared explicitly: null disables the input and button
        // and hides the progress.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.input.isEnabled = loading == false
            binding.submitButton.isEnabled = loading == false
            binding.progress.setVisible(loading == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { errorMessage ->
            when (errorMessage) {
                // Codes match SearchByIdViewModel: 1 is an unparsable id, 2 is posted for any
                // request error.
                1 -> showError(R.string.search_by_id_error)
                2 -> showError(R.string.search_by_id_not_found)
                else -> showError(R.string.network_error_title)
            }
        }
    }

    private fun showError(@StringRes res: Int) {
        binding.input.error = getString(res)
    }

    private fun openProfileById(profileId: Long?) {
        // Null and 0 mean no valid id, and requireActivity would throw once the fragment is
        // detached, so all three are checked first.
        if (profileId != null && profileId != 0L && activity != null) {
            transition.openHowToGift(requireActivity(), profileId, false)
        }
    }
}
