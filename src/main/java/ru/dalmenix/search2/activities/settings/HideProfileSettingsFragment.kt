/*
 * Builds the hide-profile settings screen from a toolbar and a Compose body, both driven by
 * HideProfileSettingsViewModel. The fragment reads the view model's serviceState and loadingState
 * and passes them, with a callback to toggle(), into Content. Content shows a description, the end
 * date and one button. While loadingState is true, the button is disabled and a LoadingBox is
 * drawn after the column.
 */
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
import ru.dalmenix.search2.core_ui.components.LoadingBox
import ru.dalmenix.search2.core_ui.components.SettingsTitle
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.PrimaryButton
import ru.dalmenix.search2.data.HideProfileStateData

/**
 * Страница настройки скрытия профиля
 */
class HideProfileSettingsFragment : ApplicationFragment(), ComposableFragment {
    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and survives
     * configuration changes.
     */
    private val viewModel: HideProfileSettingsViewModel by viewModels()

    /**
     * The toolbar reuses the general settings title and has an empty action list.
     */
    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        return ToolBarConfig(
            content = getToolbarContentView(
                context = layoutInflater.context,
                title = getString(R.string.nav_settings),
                actions = listOf()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        FragmentLayout(model = viewModel) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                SettingsTitle(text = stringResource(id = R.string.settings_hide_profile_title))
                // The data block appears only once serviceState is non-null, so before the first
                // data arrives only the title is shown.
                AnimatedVisibility(visible = viewModel.serviceState.value != null) {
                    Content(
                        data = viewModel.serviceState.value!!,
                        loading = viewModel.loadingState.value,
                        onToggle = { viewModel.toggle() }
                    )
                }
            }
            // Loading overlay sits outside the column
            AnimatedVisibility(visible = viewModel.loadingState.value) {
                // Shown whenever loadingState is true, whether or not serviceState has data yet.
                LoadingBox()
            }
        }
    }
}

/**
 * Holds no state of its own: it draws the given data and forwards button clicks to onToggle, so
 * every change goes through the caller.
 */
@Composable
internal fun Content(
    data: HideProfileStateData,
    loading: Boolean,
    onToggle: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.settings_hide_profile_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // endDate is formatted with the base_date_format pattern, then placed into the end-date
        // format string.
        Text(
            text = stringResource(
                R.string.settings_hide_profile_end_date_format,
                data.endDate.toString(stringResource(R.string.base_date_format)) ?: "",
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )

        // Clicks are blocked while loading is true. The label is the disable text when
        // data.progress is true and the enable text otherwise.
        PrimaryButton(
            enabled = !loading,
            text = if (data.progress) stringResource(R.string.settings_hide_profile_disable)
            else stringResource(R.string.settings_hide_profile_enable),
            onClick = onToggle,
        )
    }
}
