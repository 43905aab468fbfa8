/*
 * Shows the state of a day-by-city run held by the view model and lets the user switch it on or
 * off. Each LiveData from VelsaVikViewModel feeds one render method here, and applyEnabled passes
 * the running flag on to the title, its colour and the toggle button text. The view model's
 * polling timer runs only between onResume and onPause. When the run moves from progress to
 * finished, or the user presses the prolong button, the fragment replaces itself in the profile
 * day container with DayByCityConfigurationFragment.
 */
package profile.dayinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.profile.daybycity.DayByCityConfigurationFragment
import resources.DimenIds
import resources.LayoutIds
import resources.LayoutRes
import resources.StringIds
import resources.ResourceIds2
import ru.dalmenix.search.databinding.FragmentVelsaVikInformationBinding
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender

class VelsaVikInfoFragment : Fragment() {

    private val binding by viewBinding<FragmentVelsaVikInformationBinding>()
    private val viewModel by viewModels<VelsaVikViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_profile_day_information, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startTimer in onResume, so polling stops whenever the fragment leaves the
        // foreground.
        viewModel.stopTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again with a new view, at which point each one receives the
        // latest stored value.
        binding.enabledToggleButton.setOnClickListener(::onToggleClick)
        binding.prolongButton.setOnClickListener(::onNextClick)
        viewModel.inProgress.observe(viewLifecycleOwner, ::applyProgress)
        viewModel.justFinished.observe(viewLifecycleOwner, ::onFinishedChanged)
        viewModel.currentCount.observe(viewLifecycleOwner, ::showCurrentCount)
        viewModel.currentCountRemains.observe(viewLifecycleOwner, ::showCountRemains)
        viewModel.gender.observe(viewLifecycleOwner, ::showGender)
        viewModel.ageGroup.observe(viewLifecycleOwner, ::showAgeGroup)
        viewModel.progress.observe(viewLifecycleOwner, ::setLabelVisible)
        viewModel.names.observe(viewLifecycleOwner, ::showNames)
    }

    private fun onToggleClick(view: View) {
        viewModel.toggleProgress()
    }

    private fun onNextClick(view: View) {
        openConfigurationFragment()
    }

    private fun applyProgress(inProgress: Boolean?) {
        // A null value, before any data has loaded, is drawn the same as a stopped run.
        applyEnabled(inProgress == true)
    }

    private fun onFinishedChanged(justFinished: Boolean) {
        // Only true triggers navigation; the view model emits true just for the Progress to
        // Finished step, so a later Finished update does not open the screen again.
        if (justFinished) {
            openConfigurationFragment()
        }
    }

    private fun showCurrentCount(currentCount: Int?) {
        // Null, meaning no data yet, shows 0 rather than an empty field.
        binding.madeImpressionsText.text = currentCount?.toString() ?: "0"
    }

    private fun showCountRemains(countReservedRemains: Int?) {
        binding.remainingImpressionsText.text = countReservedRemains?.toString() ?: "0"
    }

    private fun showGender(gender: Gender?) {
        // Any value other than Male, including null and Unknown, shows the female string.
        binding.impressionForGenderText.setText(if (gender == Gender.Male) StringIds.profile_day_gender_male else StringIds.profile_day_gender_female)
    }

    private fun showAgeGroup(ageGroup: AgeGroup?) {
        // Ordinal 0 or a missing context gives empty text; the context check comes first because
        // reading resources needs a host. Otherwise ordinal n reads item n-1 of the string array,
        // so ordinal 2 shows the second entry.
        binding.impressionForAgeText.text =
            if (ageGroup == null || context == null || ageGroup.ordinal == 0) {
                ""
            } else {
                val ageGroups = resources.getStringArray(LayoutIds.age_groups)
                ageGroups[ageGroup.ordinal - 1].orEmpty()
            }
    }

    private fun setLabelVisible(visible: Boolean?) {
        binding.progressView.setVisible(visible == true)
    }

    private fun showNames(cityNames: String?) {
        binding.geoTargetText.text = cityNames ?: ""
    }

    private fun updateTextColor(inProgress: Boolean) {
        if (inProgress) {
            binding.informationEnabledText.setTextColor(ContextCompat.getColor(requireContext(), DimenIds.profile_day_enabled))
        } else {
            binding.informationEnabledText.setTextColor(ContextCompat.getColor(requireContext(), DimenIds.profile_day_disabled))
        }
    }

    private fun updateTitle(inProgress: Boolean) {
        binding.informationEnabledText.setText(if (inProgress) StringIds.profile_day_status_enabled else StringIds.profile_day_status_disabled)
    }

    private fun updateReserved(inProgress: Boolean) {

    }

    private fun updateButtonLabel(inProgress: Boolean) {
        binding.enabledToggleButton.text = getString(if (inProgress) StringIds.profile_day_button_enabled else StringIds.profile_day_button_disabled)
    }

    private fun openConfigurationFragment() {
        // Without a fragment manager the null-aware chain stops at once and nothing happens;
        // otherwise the configuration screen replaces the container content with a fade and is
        // registered under a fixed tag.
        fragmentManager?.beginTransaction()
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ?.replace(ResourceIds2.profile_day_container, DayByCityConfigurationFragment(), "FRAGMENT_CONFIGURATION_TAG")
            ?.commit()
    }

    private fun applyEnabled(inProgress: Boolean) {
        // Every part gets the same flag, so the title, its colour and the button text always
        // agree.
        updateTitle(inProgress)
        updateTextColor(inProgress)
        updateButtonLabel(inProgress)
        updateReserved(inProgress)
    }
}
