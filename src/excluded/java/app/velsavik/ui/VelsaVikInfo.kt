/*
 * Renders the read-only profile-of-the-day info inside one full-size Column. It reads fields from
 * InfoState and turns the age bounds and country id into display text through VelsaVikLabels. It
 * then passes them, with click adapters held by remember, to ServiceSections and then
 * DayInformationCard, with a 4-unit spacer between them.
 */
package app.velsavik.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.velsavik.VelsaVikLabels
import app.ui.common.VerticalSpacer
import app.profile.day.DayInformationCard
import app.profile.day.ServiceSections
import app.util.ListUtils
import ru.dalmenix.search.R
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel

/**
 * Profile-of-the-day information content: the information sections followed by the day information card.
 */
object VelsaVikInfo {

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(state: VelsaVikViewModel.InfoState, scrollState: ScrollState, ageNamesList: List<String>,
        requiredDays: Int, isChecked: Boolean, onRefillBalance: () -> Unit,
        dispatch: (VelsaVikViewModel.Action) -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        val isActive = state.isActive;
        val daysTotal = state.daysTotal;
        val daysLeft = state.daysLeft;
        val ageText = VelsaVikLabels.ageRange(
            state.ageFrom, state.ageTo, ageNamesList
        );

        val countryTitle = stringResource(R.string.profile_day_information_country);
        // The country list always holds exactly one entry, the name for state.countryId.
        val countries = ListUtils.of(VelsaVikLabels.countryName(context, state.countryId));
        // In a Column, weight(1f) gives the sections all the height left after the spacer and the
        // card.
        val modifier = Modifier.weight(1f);
        // Keyed on dispatch, remember reuses one adapter across recompositions and builds a new
        // one only when dispatch changes; the unchecked cast is covered by the suppression on
        // Content.
        val onInfoClick = remember(dispatch) { InfoClickAdapter(0, dispatch) } as () -> Unit

        ServiceSections.Content(scrollState, isActive, daysTotal, daysLeft, ageText, countryTitle, countries, modifier, onInfoClick);
        VerticalSpacer(4)
        // A null balance is shown as 0.
        DayInformationCard.Content(
            state.isActive,
            state.balance ?: 0,
            requiredDays,
            isChecked,
            onRefillBalance,
            remember(dispatch) { InfoActivationAdapter(0, dispatch) } as () -> Unit
        )
    }
    }
}
