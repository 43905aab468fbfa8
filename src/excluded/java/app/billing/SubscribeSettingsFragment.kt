/*
 * Shows subscription settings screen content and reflects a BillingViewModel state that it shares
 * with its parent fragment. Views are inflated in onCreateView, and onViewCreated then sets row
 * labels and click handlers and starts four coroutines on the view lifecycle scope. Each coroutine
 * maps the state flow to one value and updates one part of the layout. A Compose view renders a
 * promo card built from the profile data in the same state. Row clicks go either to
 * ScreenNavigator or to view-model actions, so all screen changes come from those calls.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import app.services.ScreenNavigator
import app.ui.binding.ProfileScreenBinding2
import profiles.layouts.ProfileItemLayoutPromo
import components.profiles.ProfileItemSheet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import app.base.ProfileVo
import resources.R
import ru.dalmenix.search2.data.enums.OnlineStatus
import app.theme.MainTheme

class SubscribeSettingsFragment : Fragment() {
    private lateinit var binding: ProfileScreenBinding2
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * The view model is scoped to the parent fragment, so this fragment reads and drives the same
     * instance as its parent.
     */
    private val viewModel by viewModels<BillingViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The root is not attached here because the fragment manager adds it, and binding must be
        // set before onViewCreated reads it.
        binding = ProfileScreenBinding2.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.firstRow.spaceOne.setText(R.string.profile_settings_subscribe_button_settings_subscribe)
        binding.secondRow.spaceOne.setText(R.string.profile_settings_subscribe_button_settings_subscribe_renew)
        binding.thirdRow.spaceOne.setText(R.string.profile_settings_subscribe_button_settings_subscribe_rate)

        binding.secondRow.root.setOnClickListener(::onSubscribeClick)
        binding.firstRow.root.setOnClickListener(::onRenewClick)
        binding.thirdRow.root.setOnClickListener(::onRateUpClick)
        binding.renewEnableButton.setOnClickListener(::onDisableClick)

        // Each collector projects the state and drops repeats, so views are touched only when that
        // projection changes.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.rate to it.profileData?.profileInfo?.city }
                .distinctUntilChanged()
                .collectLatest {
                    // A rate of 5 with a null city is formatted with 5 and an empty string,
                    // because orEmpty replaces the null city.
                    binding.bbText.setText(getString(R.string.subscribe_mode_info, it.first, it.second.orEmpty()))
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.autoProlong.isTrue }
                .distinctUntilChanged()
                .collectLatest {
                    // The button is hidden once autoProlong passes isTrue, and shown for any other
                    // value.
                    binding.renewEnableButton.visibility = if (it) View.GONE else View.VISIBLE
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.isLoading }
                .distinctUntilChanged()
                .collectLatest {
                    // The button stays disabled for as long as the state reports loading.
                    binding.renewEnableButton.isEnabled = !it
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Keying on the whole state compares states by equals, so any change in any field
            // rebinds the subscribe block.
            viewModel.state.distinctUntilChangedBy { it }.collectLatest {
                bindUiState(binding.subscribeBlock, it)

                // The text is updated only when nextUp is present, and the view is hidden below
                // when it is absent.
                it.nextUp?.toString(getString(R.string.common_full_date_format))?.let { date ->
                    binding.rateUpTextView.text = getString(
                        R.string.subscribe_mode_info_rate_up_one,
                        date
                    )
                }
                binding.rateUpTextView.isVisible = it.nextUp != null
            }
        }

        binding.composeView.apply {
            // The composition is released when the view tree's lifecycle is destroyed, so it
            // follows the fragment view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainTheme {
                    val data by viewModel.state.collectAsState()
                    val profileData = data.profileData

                    // Keyed on profileData, the ProfileVo is rebuilt only when that data changes,
                    // with online status, favorite and city flags forced.
                    val profile = remember(profileData) {
                        profileData?.let {
                            ProfileVo().fromProfileDataDefaults(it)
                        }?.copy(
                            onlineStatus = OnlineStatus.Offline,
                            isFavorite = false,
                            isUserCity = true,
                        )
                    }

                    // While profileData is null, nothing is drawn in the Compose area.
                    if (profile != null) {
                        ProfileItemSheet.Content(
                            profile = profile,
                        ) {
                            ProfileItemLayoutPromo.layout(profile)
                        }
                    }
                }
            }
        }
    }

    private fun onSubscribeClick(view: View) {
        transitionManager.openSettingsFavoritesScreen(requireActivity())
    }

    private fun onRenewClick(view: View) {
        viewModel.showInfoScreen()
    }

    private fun onRateUpClick(view: View) {
        viewModel.showRenewScreen()
    }

    private fun onDisableClick(view: View) {
        viewModel.syncActivationWarning()
    }
}
