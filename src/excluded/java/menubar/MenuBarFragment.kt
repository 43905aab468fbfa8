/*
 * Shows the menu bar: a profile snippet, a day view, a counters list and a footer, all driven by
 * ProfileCountersViewModel. Profile pairs are collected while the view is STARTED and pushed into
 * the snippet, the day view and the adapter, and online-user counts refresh the city text and
 * gender display. Every click goes through runWhenActive, so navigation through TransitionManager
 * happens only when the host activity is a DeferredRunner.
 */
package menubar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.fragment.DeferredRunner
import app.transition.TransitionManager
import app.ui.binding.FragmentMenubarBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.LocalizationUtils

class MenuBarFragment : Fragment(R.layout.fragment_menubar) {

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val binding: FragmentMenubarBinding by viewBinding()

    private val viewModel: ProfileCountersViewModel by viewModels()

    /**
     * Lazy and held by the fragment, so one adapter is reused if the view is recreated; the cast
     * in createAdapter throws if the host is not an AppCompatActivity.
     */
    private val adapter: CountersMenuAdapter by lazy { createAdapter() }

    private fun createAdapter() = CountersMenuAdapter(requireActivity() as AppCompatActivity)

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, while onViewCreated only calls loadProfileIfNeeded.
        viewModel.reloadProfiles()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emitted CounterType is passed to the adapter, which updates just that counter.
        viewModel.counterUpdates.observe(viewLifecycleOwner, ::onCounterClicked)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view is started again; the
            // pair's second element can be null, as onProfileNavigate shows.
            viewModel.combinedProfiles
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { (newProfile, newProfileInfo) ->
                    binding.snippet.showProfile(newProfile)
                    binding.dayView.showProfiles(newProfile, newProfileInfo)
                    // Takes the view model's current profileData rather than the emitted pair.
                    adapter.setProfileData(viewModel.profileData.value)
                    adapter.refreshItems()
                }
        }
        binding.snippet.apply {
            onProfile = { onProfileClicked() }
            onBalance = { onBalanceClicked() }
        }
        binding.dayView.apply {
            onProfile = { onProfileNavigate() }
            onService = { onServiceClicked() }
        }
        viewModel.onlineUsersCount.observe(viewLifecycleOwner) { onCountersChanged(it) }
        binding.footer.setOnClickListener { onMenuItemClicked(it) }
        binding.list.setAdapter(adapter)
        viewModel.loadProfileIfNeeded()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected while CREATED, so feature changes keep refreshing the list while the view
            // is stopped, until the view is destroyed.
            LocalizationUtils.featuresChangedFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collect { adapter.refreshItems() }
        }
    }

    private fun onCounterClicked(type: CounterType) {
        adapter.updateCounter(type)
    }

    private fun onProfileClicked() = runWhenActive {
        openProfile()
    }

    private fun openProfile() = transition.openProfileScreen(requireActivity())

    private fun onBalanceClicked() = runWhenActive {
        openBalance()
    }

    private fun openBalance() = transition.openAccountFragment(requireActivity())

    private fun onProfileNavigate() {
        // Uses the latest pair at click time; nothing happens if the second element or its
        // profileId is null.
        viewModel.combinedProfiles.value.second?.profileId?.let { profileId ->
            runWhenActive { openProfileById(profileId) }
        }
    }

    private fun openProfileById(profileId: Long) =
        transition.openProfile(requireActivity(), profileId)

    private fun onServiceClicked() = runWhenActive {
        openServices()
    }

    private fun openServices() = transition.openCityTabScreen(requireActivity())

    /**
     * The passed value is ignored; refreshCounters reads onlineUsersCount again.
     */
    private fun onCountersChanged(cities: Int?) = refreshCounters()

    private fun onMenuItemClicked(view: View) = runWhenActive {
        openMenuItem()
    }

    private fun openMenuItem() = transition.openSearchByAge(requireActivity())


    private fun setGenderIcon(gender: Gender) {
        // Any gender other than Female gets the male icon, and the same applies to the text below.
        val img = if (gender == Gender.Female) R.drawable.ic_gender_female else R.drawable.ic_gender_male
        binding.avatar.setImageResource(img)
    }

    private fun setGenderText(gender: Gender) {
        val genderStringId = if (gender == Gender.Female) R.string.gender_text_female else R.string.gender_text_male
        binding.nameText.setText(getString(genderStringId))
    }

    private fun refreshCounters() {
        val onlineUsers = viewModel.onlineUsersCount.value
        // A null count leaves the previous text in place and skips the gender update.
        if (onlineUsers == null) {
            return
        }
        binding.cityText.setText(onlineUsers.toString())
        // For a count of 42, cityText shows "42"; the gender is set only when profile info is
        // loaded.
        viewModel.profileData.value?.profileInfo?.let { profileInfo ->
            setGenderIcon(profileInfo.gender)
            setGenderText(profileInfo.gender)
        }
    }

    // Runs the action through the host activity once it is ready; does nothing for other hosts.
    private fun runWhenActive(action: () -> Unit) {
        val active = (activity as? DeferredRunner)
        active?.runWhenReady {
            action()
        }
    }
}
