/*
 * Displays an impression campaign: counts of made and remaining impressions, the target gender,
 * age and geo labels, a progress view and an enabled toggle, all fed by LiveData from
 * VelsaVikViewModel. onResume starts the view model and onPause stops its timer, so that work runs
 * only while the screen is visible. The prolong button, or the view model reporting finished,
 * swaps this fragment for PromotionFragment. The binding is built lazily by ViewBindingLazy, so it
 * can be read only between onCreateView and the view's destruction.
 */
package app.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import promotion.PromotionFragment
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentVelsaVikInformationBinding
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.widgets.PhoneCodes

class SummaryFragment : Fragment() {
    /**
     * A viewId of 0 binds the fragment's root view itself.
     */
    private val binding: FragmentVelsaVikInformationBinding by ViewBindingLazy(this, 0)
    private val viewModel: VelsaVikViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View = inflater.inflate(R.layout.fragment_profile_day_information, container, false)

    override fun onPause() {
        super.onPause()
        // Pairs with start() in onResume, so each pause and resume cycle stops and restarts the
        // view model.
        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers use the binding, so they are set up here and not in
        // onCreateView, when the fragment's view is not yet available.
        setupClickListeners()
        observeViewModel()
    }

    private fun setupClickListeners() {
        binding.enabledToggleButton.setOnClickListener { viewModel.toggle() }
        binding.prolongButton.setOnClickListener { openConfiguration() }
    }

    private fun observeViewModel() {
        // A null value is treated as disabled.
        viewModel.enabled.observe(viewLifecycleOwner) { enabled ->
            applyState(enabled == true)
        }

        viewModel.finished.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) openConfiguration()
        }

        // A null count is shown as "0".
        viewModel.madeImpressions.observe(viewLifecycleOwner) { count ->
            binding.madeImpressionsText.text = count?.toString() ?: "0"
        }

        viewModel.remainsImpressions.observe(viewLifecycleOwner) { count ->
            binding.remainingImpressionsText.text = count?.toString() ?: "0"
        }

        // Any value other than Male, including null, shows the woman label.
        viewModel.oppositeGender.observe(viewLifecycleOwner) { gender ->
            binding.impressionForGenderText.setText(
                if (gender == Gender.Male) R.string.profile_day_man
                else R.string.profile_day_woman
            )
        }

        // The context check avoids reading resources while the fragment is detached; for example,
        // ordinal 2 reads index 1 of the label array.
        viewModel.ageGroup.observe(viewLifecycleOwner) { ageGroup ->
            binding.impressionForAgeText.text = if (ageGroup == null || context == null) {
                ""
            } else {
                // The first age group has no entry in the label array
                if (ageGroup.ordinal == 0) ""
                else resources.getStringArray(R.array.advert_age)[ageGroup.ordinal - 1].orEmpty()
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) { isVisible ->
            binding.progressView.setVisible(isVisible == true)
        }

        viewModel.geoTarget.observe(viewLifecycleOwner) { geo ->
            geo?.let {
                // A geo value with no entry in hintResIds leaves the current text unchanged.
                PhoneCodes.hintResIds[it]?.let { res ->
                    binding.geoTargetText.setText(res)
                }
            }
        }
    }

    /**
     * All four parts of the screen are driven by the same flag, so they change together.
     */
    private fun applyState(isEnabled: Boolean) {
        updateTitle(isEnabled)
        applyTextColor(isEnabled)
        updateButtonText(isEnabled)
        applyEmptyState(isEnabled)
    }

    private fun updateTitle(isEnabled: Boolean) {
        binding.informationEnabledText.setText(
            if (isEnabled) R.string.profile_day_all_active
            else R.string.profile_day_title
        )
    }

    private fun updateButtonText(isEnabled: Boolean) {
        binding.enabledToggleButton.text = getString(
            when (isEnabled) {
                true -> R.string.profile_day_finish_button
                else -> R.string.profile_day_action_button
            }
        )
    }

    private fun applyTextColor(isEnabled: Boolean) {
        binding.informationEnabledText.setTextColor(
            when (isEnabled) {
                true -> ContextCompat.getColor(requireContext(), R.color.profile_day_active)
                else -> ContextCompat.getColor(requireContext(), R.color.profile_day_inactive)
            }
        )
    }

    private fun applyEmptyState(isEnabled: Boolean) {

    }

    private fun openConfiguration() {
        val fragment = PromotionFragment()
        // parentFragmentManager replaces this fragment inside container_loader, and the tag lets
        // the new fragment be looked up later.
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.container_loader, fragment, "FRAGMENT_CONFIGURATION_TAG")
            .commit()
    }
}
