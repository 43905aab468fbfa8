/*
 * Builds a centred footer that shows the no-account text, a space, then the register text. When
 * emphasized is true, the register part takes the accent colour and becomes a clickable link that
 * calls onRegistration through CallbackAction. Otherwise it is only styled in the default text
 * colour and cannot be tapped.
 */
package authorization.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.LocalAppColors
import designsystem.LocalAppTypography
import designsystem.resolveTextStyle
import modifiers.textContainer
import ru.dalmenix.search.R
import util.defaultTextColor

@Composable
fun RegistrationFooter(
    emphasized: Boolean,
    onRegistration: () -> Unit,
    onSupport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val defaultColor = defaultTextColor()
    val registerText = stringResource(R.string.authorization_register)
    val noAccountText = stringResource(R.string.authorization_no_account)
    // The accent colour applies only when emphasized; otherwise the register part matches the
    // surrounding text colour.
    val footerAccent = if (emphasized) LocalAppColors.current.accent else defaultColor
    // The same span style feeds both the link style and the plain style, so the register text
    // keeps one weight in either case.
    val footerStyle = SpanStyle(color = footerAccent, fontWeight = FontWeight.l)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val footerText = buildAnnotatedString {
            append(noAccountText)
            // The space keeps the two strings from running together, giving "<no-account text>
            // <register text>".
            append(" ")
            if (emphasized) {
                // Keyed on onRegistration, the same listener instance survives recompositions
                // until a different callback is passed.
                val listener = remember(onRegistration) { CallbackAction(onRegistration) }
                // "registration" is the link's tag, and footerStyle becomes its default link
                // style.
                withLink(LinkAnnotation.Clickable("registration", TextLinkStyles(footerStyle), listener)) {
                    append(registerText)
                }
            } else {
                withStyle(footerStyle) {
                    append(registerText)
                }
            }
        }
        // The default colour set here covers the no-account text and the space, while the span
        // styles override it for the register part.
        Text(
            text = footerText,
            modifier = Modifier.textContainer(),
            color = defaultColor,
            textAlign = TextAlign.Center,
            style = resolveTextStyle(
                LocalAppTypography.current.body.copy(letterSpacing = 0.sp, lineHeight = 20.sp),
            ),
        )
    }
}
