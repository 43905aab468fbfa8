/*
 * Builds a settings screen whose body is Jetpack Compose content driven by a fragment-scoped
 * HideProfileViewModel. The toolbar is supplied separately through createToolbarConfig with a
 * localized title and no actions. onCreateView renders a header, then a profile section that
 * animates in only once the view model holds a profile state, plus a loading element shown while
 * the view model's loading flag is true. Pressing the profile section's button hands control back
 * to the view model through toggleHideProfile.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import app.common.ToolbarContent
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.ui.components.settingsTitle
import resources.ResourceIds3
import ui.layout.FragmentLayout

class HideProfileSettingsFragment : ApplicationFragment(), ToolbarContent {

    /**
     * Obtained with viewModels(), so the instance is scoped to this fragment and kept across
     * configuration changes.
     */
    private val viewModel: HideProfileViewModel by viewModels()

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(
            createToolbarView(
                context = layoutInflater.context,
                title = getString(ResourceIds3.hide_profile_title),
                actions = emptyList()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView? {
        return content {
            FragmentLayout(viewModel) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    settingsTitle(
                        text = stringResource(ResourceIds3.hide_profile_header)
                    )
                    // The section stays hidden until a profile state arrives, so nothing is shown
                    // during the first load.
                    AnimatedVisibility (
                        visible = viewModel.profileState.value != null,
                    ) {
                        val profile = viewModel.profileState.value!!
                        // Passed down so the content can reflect an in-progress toggle while the
                        // same flag also drives the loading element below.
                        val isLoading = viewModel.loading.value;
                        HideProfileContent(
                            data = profile,
                            isLoading = isLoading,
                            onPressButton = { viewModel.toggleHideProfile() },
                        )
                    }
                }

                // Reading loading.value here makes this element appear and disappear with each
                // change of the flag.
                AnimatedVisibility(visible = viewModel.loading.value) {
                    HideProfileLoading()
                }
            }
        }
    }
}
