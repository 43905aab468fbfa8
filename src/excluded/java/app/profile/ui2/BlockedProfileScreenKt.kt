/*
 * Renders the blocked-profile screen: when the state holds a profile, a full-size column stacks
 * the shared profile header above an error panel whose button reports through onNavigate. While
 * the profile is null, nothing is composed at all.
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
import app.ui.common.ProfileKindLambda
import app.ui.text.annotatedText
import ru.dalmenix.search.R

@Composable
fun BlockedProfileScreen(
    screenState: CardsState,
    isFriend: Boolean,
    onNavigate: (ProfileAction) -> Unit,
) {
    val profile = screenState.profile
    profile?.let { notNullProfile ->
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            ProfileContent(
                profile = notNullProfile,
                isFriend = isFriend,
                onNavigate = onNavigate,
            )
            val blockTitle = stringResource(R.string.blocked_user_profile_title)
            val blockText = annotatedText(
                stringResource(R.string.profile_blocked_text))
            val returnText = stringResource(R.string.profile_looking_more)

            // Modifier.weight(1f) gives the panel all the column height left below the header, and
            // the panel centers its content in that space.
            ErrorDialog(
                iconRes = R.drawable.pic_stop,
                title = blockTitle,
                text = blockText,
                buttonLabel = returnText,
                modifier = Modifier.weight(1f),
                onClick = remember(onNavigate) {
                    // Because remember is keyed on onNavigate, the click handler stays the same
                    // object across recompositions and is rebuilt only when a different onNavigate
                    // arrives.
                    ProfileKindLambda(
                        actionsOnNavigate = onNavigate
                    )
                }
            )
        }
    }
}
