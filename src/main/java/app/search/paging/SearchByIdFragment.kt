/*
 * Screen where the user types a profile id and searches for it. Taps are passed to
 * SearchByIdViewModel. Its loading state locks the input and shows progress, and its error codes
 * become an error message on the input field. A found id opens that profile through
 * ScreenNavigator. The id event is observed from attach to detach rather than with the view
 * lifecycle, so a result that arrives while the view is gone can still open the profile as long as
 * an activity is attached.
 */
package app.search.paging

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentSearchByIdBinding
import ru.dalmenix.search2.common.viewBinding
import resources.R

class SearchByIdFragment : ApplicationFragment() {
    private val transition by ServiceDelegate(ScreenNavigator::class.java)
    private val binding by viewBinding<FragmentSearchByIdBinding>()
    private val viewModel by viewModels<SearchByIdViewModel>()
    private val profileIdObserver = Observer<Long?>(::openProfileById)

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(layoutInflater.inflate(R.layout.toolbar_title, null).apply {
            this as TextView
            setText(R.string.search_by_id)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.profileIdEvent.observeForever(profileIdObserver)
    }

    override fun onDetach() {
        viewModel.profileIdEvent.removeObserver(profileIdObserver)
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_search_by_id, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.idView.setResetErrorStateOnFocus(true)
        binding.progressView.setVisible(false)
        binding.searchView.setOnClickListener { viewModel.searchById(binding.idView.text) }
        // While loading, the field and button are disabled and the progress view is shown. They
        // are re-enabled only once the value is exactly false.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.idView.isEnabled = loading == false
            binding.searchView.isEnabled = loading == false
            binding.progressView.setVisible(loading == true)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { errorMessage ->
            when (errorMessage) {
                1 -> showError(R.string.search_by_id_error)
                2 -> showError(R.string.search_by_id_not_found)
                else -> showError(R.string.network_error_title)
            }
        }
    }

    private fun showError(@StringRes res: Int) {
        binding.idView.error = getString(res)
    }

    private fun openProfileById(profileId: Long?) {
        // Null and zero are skipped. Nothing opens once the fragment has no activity, since
        // requireActivity would throw.
        if (profileId != null && profileId != 0L && activity != null) {
            transition.openProfile(requireActivity(), profileId, false)
        }
    }
}
