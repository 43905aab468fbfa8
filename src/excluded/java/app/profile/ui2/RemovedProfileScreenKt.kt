/*
 * Renders the removed-profile screen with the same layout as the blocked one: the profile header
 * over a weighted error panel. The panel's message is picked by the profile's gender and has the
 * profile name filled in. A null profile in the state composes nothing.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.profile.menu.CardsState
import app.profile.menu.ProfileAction
import app.ui.text.annotatedText
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RemovedProfileScreen(
    screenState: CardsState,
    isFriend: Boolean,
    onNavigate: (ProfileAction) -> Unit,
) {
    val profile = screenState.profile
    profile?.let { passedProfile ->
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            ProfileContent(
                profile = passedProfile,
                isFriend = isFriend,
                onNavigate = onNavigate,
            )
            // The title is fixed, and only the body text varies with the profile.
            val profileTitle = stringResource(R.string.profile_removed_restore_title)
            val profileText = annotatedText(
                stringResource(
                    when (passedProfile.gender) {
                        // Only Gender.Male selects the male string. Every other value falls to the
                        // female string, so any gender added later will get the female text as
                        // well.
                        Gender.Male -> R.string.removed_user_profile_male_title
                        else -> R.string.removed_user_profile_female_title
                    },
                    passedProfile.name),
                fontWeight = FontWeight.W600)
            val returnText = stringResource(R.string.profile_looking_more)

            ErrorDialog(
                iconRes = R.drawable.pic_spread_arms,
                title = profileTitle,
                text = profileText,
                buttonLabel = returnText,
                modifier = Modifier.weight(1f),
                onClick = remember(onNavigate) {
                    // remember is keyed on onNavigate, so this handler is created again only when
                    // the callback changes.
                    ZeroArgLambda(
                        onNavigate = onNavigate
                    )
                }
            )
        }
    }
}
