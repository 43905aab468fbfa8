/*
 * Wraps LinkButton with the login label, passing the caller's enabled flag through as its active
 * state.
 */
package authorization.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R

@Composable
fun LoginButton(enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    LinkButton(
        text = stringResource(R.string.activity_authorization_2_login_button),
        active = enabled,
        onClick = onClick,
        modifier = modifier
    )
}
