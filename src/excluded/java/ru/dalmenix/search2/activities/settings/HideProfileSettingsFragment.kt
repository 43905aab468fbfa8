package ru.dalmenix.search2.activities.settings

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
import ru.dalmenix.search.R
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.core_ui.components.SettingsTitle
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout

/**
 * Страница настройки скрытия профиля
 */
class HideProfileSettingsFragment : ApplicationFragment(), ComposableFragment {
    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration changes
     * and keeps the loaded state.
     */
    private val viewModel: HideProfileSettingsViewModel by viewModels()

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // The toolbar shows the general settings title with no extra components.
        return ToolBarConfig(
            titleContentView = getToolbarContentView(
                context = layoutInflater.context,
                title = getString(R.string.nav_settings),
                components = listOf()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        FragmentLayout(viewModel = viewModel) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                SettingsTitle(text = stringResource(id = R.string.settings_hide_profile_title))
                // Content is composed only once serviceState holds a value; the non-null assertion
                // below relies on this check.
                AnimatedVisibility(visible = viewModel.serviceState.value != null) {
                    // Each toggle is passed to the view model.
                    Content(
                        hideProfileState = viewModel.serviceState.value!!,
                        enabled = viewModel.loadingState.value,
                        onCheckedChange = { viewModel.toggle() }
                    )
                }
            }
            // Loading overlay sits outside the column
            AnimatedVisibility(visible = viewModel.loadingState.value) {
                Loading()
            }
        }
    }
}
