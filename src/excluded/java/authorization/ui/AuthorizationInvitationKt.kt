/*
 * Builds the invitation view as a column of three icon-and-text rows, then a registration button,
 * then a centred "has account" line whose trailing label is a clickable link to the login view.
 * Every icon, string, spacing and frame choice hangs on one isVerified flag taken from a fixed
 * flavor, so both variants share a single layout. The verified variant also wraps the rows in a
 * rounded, faintly bordered frame.
 */
package authorization.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import modifiers.buttonSize
import app.links.AuthFlavor
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.LocalAppTypography
import uikit.textColor

@Composable
fun InvitationSection(
    totalCount: Int?,
    enabled: Boolean,
    onRegistration: () -> Unit,
    onShowLogin: () -> Unit,
    modifier: Modifier,
) {
    // The flavor is a fixed value, so isVerified stays the same across recompositions.
    val flavor = AuthFlavor.Tabor
    val isVerified = flavor.isMint()
    val contentColor = textColor()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Border colour at 12% alpha with 20 dp corners and 16 by 8 dp inner padding; the other
        // variant's plain Modifier makes then() add nothing.
        val frameModifier = if (isVerified) {
            Modifier
                .border(1.dp, LocalAppColors.current.border.copy(alpha = 0.12f), RoundedCornerShape(20.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        } else {
            Modifier
        }
        Column(
            modifier = Modifier.fillMaxWidth().then(frameModifier),
            verticalArrangement = Arrangement.spacedBy(if (isVerified) 16.dp else 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val invitationText = if (isVerified) {
                stringResource(R.string.authorization_invitation_many_users)
            } else {
                stringResource(R.string.authorization_invitation_free_dating)
            }

            // The positional second argument is null, and this first row keeps the same icon in
            // both variants, swapping only its text.
            InfoRow(
                iconRes = R.drawable.ic_auth_invitation_friends,
                null,
                text = invitationText
            )

            // Rows two and three choose icon and text with separate checks on the same flag, so
            // each icon/text pair must be edited together to stay matched.
            val secondIconRes = if (isVerified) {
                R.drawable.ic_auth_invitation_shield
            } else {
                R.drawable.ic_auth_invitation_chat
            }
            val secondText = if (isVerified) {
                stringResource(R.string.authorization_invitation_real_profiles)
            } else {
                stringResource(R.string.authorization_invitation_verified_profiles)
            }
            InfoRow(
                iconRes = secondIconRes,
                null,
                text = secondText
            )

            val thirdIconRes = if (isVerified) {
                R.drawable.ic_auth_invitation_filters
            } else {
                R.drawable.ic_auth_invitation_heart
            }
            val thirdText = if (isVerified) {
                stringResource(R.string.authorization_invitation_nearby_mint)
            } else {
                stringResource(R.string.authorization_invitation_nearby_tabor)
            }
            InfoRow(
                iconRes = thirdIconRes,
                null,
                text = thirdText
            )
        }

        // The click lambda checks enabled again, so a click that reaches the button while it is
        // disabled does not call onRegistration.
        AuthorizationButton(
            stringResource(R.string.authorization_register),
            enabled,
            { if (enabled) onRegistration() },
            Modifier.buttonSize(54),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val hasAccountText = stringResource(R.string.authorization_invitation_has_account)
            val loginText = stringResource(R.string.activity_authorization_2_login_button)
            val textStyle = LocalAppTypography.current.body
            val linkColor = LocalAppColors.current.link
            // The string joins the account prompt, a space and the login label; only the label
            // carries the link annotation, styled bold in the link colour.
            val text = buildAnnotatedString {
                append(hasAccountText)
                append(" ")
                val linkStyles = TextLinkStyles(
                    style = SpanStyle(color = linkColor, fontWeight = FontWeight.Bold)
                )
                // remember keyed on onShowLogin keeps the same listener instance across
                // recompositions until a different callback is passed.
                val loginListener = remember(onShowLogin) { DismissListener(onShowLogin) }
                withLink(LinkAnnotation.Clickable("login", linkStyles, loginListener)) {
                    append(loginText)
                }
            }
            // The body style is copied with zero letter spacing and a 20 sp line height;
            // contentColor applies to the plain text, while the link span keeps its own colour.
            Text(
                text = text,
                color = contentColor,
                textAlign = TextAlign.Center,
                style = textStyle.copy(letterSpacing = 0.sp, lineHeight = 20.sp),
            )
        }
    }
}
