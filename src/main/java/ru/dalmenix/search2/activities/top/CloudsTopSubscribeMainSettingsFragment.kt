/*
 * Drives a settings screen for a top subscription: it labels three buttons, sends their clicks to
 * the shared view model or the transition manager, and keeps text, visibility and enabled state in
 * step with the view model's uiState. The view model belongs to the parent fragment, so this
 * screen shares its state with anything else scoped there. Four coroutines each pick one slice of
 * uiState and skip repeated values, while a Compose view reads the same state to draw the avatar.
 * onCreateView must run before onViewCreated, since binding is assigned there.
 */
package ru.dalmenix.search2.activities.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.CloudsTopSubscribeMainSettingsFragmentBinding
import app.delegates.ServiceDelegate
import profiles.layouts.layout as ProfileItemLayoutPromo
import components.profiles.ProfileItemSheet
import app.base.ProfileVo as ProfileVO
import app.theme.AppTheme as MainTheme
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.isTrue
import app.transition.TransitionManager

class CloudsTopSubscribeMainSettingsFragment : Fragment() {
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Resolved through requireParentFragment, so this fragment must be nested in a parent
     * fragment, or the first access throws IllegalStateException.
     */
    internal val viewModel: CloudsTopSubscribeSettingsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: CloudsTopSubscribeMainSettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        binding = CloudsTopSubscribeMainSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            infoButton.buttonTextView.setText(R.string.clouds_top_subscribe_settings_info_button)
            agreementsButton.buttonTextView.setText(R.string.clouds_top_subscribe_settings_agreements_button)
            renewButton.buttonTextView.setText(R.string.clouds_top_subscribe_settings_renew_button)

            // The agreement is opened directly with the host activity rather than through the view
            // model.
            agreementsButton.root.setOnClickListener { transitionManager.openAgreement(requireActivity()) }
            infoButton.root.setOnClickListener { viewModel.openInfo() }
            renewButton.root.setOnClickListener { viewModel.openProlong() }
            renewEnableButton.setOnClickListener { viewModel.toggleProlong() }

            // Bound to the view lifecycle, so collection stops when the view is destroyed and
            // starts again for a recreated view.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Rate and city are paired, so the text is rebuilt only when one of them changes;
                // a missing city is substituted as an empty string.
                viewModel.uiState
                    .map { it.rate to it.profileData?.profileInfo?.city }
                    .distinctUntilChanged()
                    .collectLatest {
                        rateTextView.setText(
                            getString(
                                R.string.clouds_top_subscribe_settings_info_rate_text,
                                it.first,
                                it.second ?: ""
                            )
                        )
                    }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.uiState
                    .map { it.autoProlong.isTrue() }
                    .distinctUntilChanged()
                    .collectLatest {
                        // The enable button is hidden whenever auto-renewal reports true and shown
                        // otherwise.
                        renewEnableButton.visibility = if (it) View.GONE else View.VISIBLE
                    }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.uiState
                    .map { it.isLoading }
                    .distinctUntilChanged()
                    .collectLatest {
                        // Taps on the enable button are blocked while the state reports loading.
                        renewEnableButton.isEnabled = !it
                    }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Comparing the whole state by equality lets any changed field through and drops
                // only equal emissions.
                viewModel.uiState
                    .distinctUntilChangedBy { it }
                    .collectLatest {
                        subscribeBlock.setUiState(it)
                        // With nextUp null the old text is left in place, but the visibility step
                        // below hides the view, so it is not seen.
                        it.nextUp?.toString(getString(R.string.base_date_format))
                            ?.let { date ->
                                rateUpTextView.text = getString(
                                    R.string.clouds_top_subscribe_settings_info_next_up_text,
                                    date
                                )
                            }
                        rateUpTextView.visibility =
                            if (it.nextUp == null) View.GONE else View.VISIBLE
                    }
            }


            // Disposes the composition together with the view tree, matching the fragment view
            // lifecycle.
            userAvatarView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            userAvatarView.setContent {
                MainTheme {
                    val state by viewModel.uiState.collectAsState()
                    val profileData = state.profileData
                    // Keyed on profileData, so the item is rebuilt only when profile data changes,
                    // not on every other state update.
                    val vo = remember(profileData) {
                        state.profileData?.let { data ->
                            ProfileVO()
                                .fromProfileData(data)
                                .copy(onlineStatus = OnlineStatus.Offline, isVip = false, isHeaderAdd = true)
                        }
                    }
                    // Nothing is drawn until profile data is present.
                    vo?.let { ProfileItemSheet(vo) { ProfileItemLayoutPromo(vo) } }
                }
            }
        }
    }
}
