/*
 * Renders the profile-of-the-day settings inside one full-size Column. ChatFragment shows the
 * selected variant, country, text and age range from Config and takes weight(1f). ActivationPanel
 * follows after a 4-unit spacer and shows balance and cost. Raw callbacks are wrapped in adapters
 * held by remember, so that each one matches the function type its panel expects.
 */
package app.velsavik.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.velsavik.AgeRangeLabels
import app.velsavik.VelsaVikLabels
import app.velsavik.configuration.ActivationPanel
import app.velsavik.configuration.ChatFragment
import app.ui.common.VerticalSpacer
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel

/**
 * Profile-of-the-day settings content: the settings form followed by the activation panel.
 */
object VelsaVikScreen {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(
        state: VelsaVikViewModel.State,
        config: VelsaVikViewModel.Config,
        scrollState: ScrollState,
        onOpenCountrySheet: () -> Unit,
        onOpenAgeSheet: () -> Unit,
        onRefillBalance: () -> Unit,
        onRulesClick: () -> Unit,
        dispatch: (VelsaVikViewModel.Action) -> Unit,
    ) {

        val context = LocalContext.current
        Column(Modifier.fillMaxSize()) {
            val isActive = VelsaVikLabels.isActive(state)
            // This is null when no variant has the selected id or the list is empty.
            val selectedItem = config.variants.firstOrNull { it.id == config.selectedVariantId }
            val items = config.variants

            ChatFragment.Content(
                scrollState,
                isActive,
                selectedItem,
                items,
                VelsaVikLabels.countryName(context, config.countryId),
                config.text,
                AgeRangeLabels.text(config.ageRange),
                Modifier.weight(1f),
                remember(onOpenCountrySheet) { CallbackAdapter(0, onOpenCountrySheet) } as (String) -> Unit,
                onOpenAgeSheet,
                remember(dispatch) { DispatchAdapter(0, dispatch) } as (String) -> Unit,
                remember(dispatch) { VariantSelectAdapter(dispatch) }
            );

            VerticalSpacer(4)

            // A null balance or a null cost.days is shown as 0.
            ActivationPanel.Content(
                false,
                config.balance ?: 0,
                state.cost.days ?: 0,
                state.isChecked,
                onRefillBalance,
                remember(onRulesClick) { DragHandler(0, onRulesClick) } as (Boolean) -> Unit,
                remember(dispatch) { ActivationAdapter(0, dispatch) } as () -> Unit
            );
        }
    }
}
