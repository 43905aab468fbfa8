/*
 * Builds the empty dialogs screen: a title, a gender-specific subtitle and, below them, either
 * three placeholders while the communicate state is Empty or the loaded users. The users fade in
 * one by one, and a search button follows once all of them are visible. DialogsEmptyScreen
 * requests the users when it enters composition, and the state it later receives picks the branch.
 * CommunicateUsersContent keeps a visible count tied to the user list, which a coroutine advances.
 */
package dialogs2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import communicate.CommunicateUserPlaceholder
import communicate.SearchMoreButton
import components.VerticalSpacer
import kotlinx.coroutines.delay
import model.CommunicateState
import model.DialogsIntent
import model.DialogsState
import ru.dalmenix.search2.data.CommunicateUser
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun CommunicateUsersContent(
    users: List<CommunicateUser>,
    onIntent: (DialogsIntent) -> Unit
) {
    // Keyed on users, so a new list resets the count to 0 and hides every item until the reveal
    // restarts.
    val visibleCount = remember(users) {
        mutableIntStateOf(0)
    }

    // Reveals the users one after another
    LaunchedEffect(users, block = {
        for (index in users.indices) {
            // There is no wait before the first user, so three users appear at about 0, 85 and 170
            // ms, each fading in over 250 ms.
            if (index > 0) delay(85)
            visibleCount.intValue = index + 1
        }
    })

    users.forEachIndexed { index, user ->
        val isVisible = index < visibleCount.intValue
        AnimatedVisibility(visible = isVisible, enter = fadeIn(tween(250)), exit = ExitTransition.None) {
            // Position is one-based here, so the first user is sent as 1.
            DialogUserItemContent(user, onIntent, index + 1)
        }
    }
    // For an empty list the count 0 already equals the size 0, so the button shows at once.
    if (visibleCount.intValue == users.size) {
        SearchMoreButton({ onIntent(DialogsIntent.OpenSearch) }, null)
    }
}

@Composable
fun DialogsEmptyScreen(
    state: DialogsState,
    onIntent: (DialogsIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the load intent is sent once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onIntent(DialogsIntent.LoadCommunicateUsers)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.dialogs_empty_title),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.title
        )

        VerticalSpacer(10.dp)

        Text(
            text = state.gender.let{
                when (it) {
                    Gender.Male -> stringResource(R.string.dialogs_empty_subtitle_for_male)
                    Gender.Female -> stringResource(R.string.dialogs_empty_subtitle_for_female)
                    Gender.Unknown -> stringResource(R.string.dialogs_empty_subtitle_unknown)
                }
            },
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body
        )

        VerticalSpacer(16.dp)

        // Any other communicate state adds nothing below the subtitle.
        when (val communicate = state.communicate) {
            is CommunicateState.Empty -> LoadingPlaceholder()
            is CommunicateState.Users -> CommunicateUsersContent(communicate.users, onIntent)
            else -> {}
        }
    }
}

@Composable
fun LoadingPlaceholder() {
    repeat(3) {
        CommunicateUserPlaceholder(null)
        // Spacers go only between the three placeholders, not after the last one.
        if (it < 2) {
            VerticalSpacer(16.dp)
        }
    }
}
