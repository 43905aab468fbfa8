/*
 * Draws the authorization footer, a rounded, tappable support row with an icon and label followed
 * by the terms and privacy text. The caller owns every action through callbacks. The support
 * icon's tint depends on the active flavor and the system theme. The terms block gets its text
 * style and color from composition locals, not from arguments, so the content inside inherits
 * them. Because the support row is clipped before it is made clickable, the ripple stays inside
 * the rounded corners.
 */
package authorization.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import elements.elementTag
import app.links.AuthFlavor
import ru.dalmenix.search.R
import style.AuthorizationColors
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.isLargeFont
import theme.themed

/**
 * Holds no state. The modifier passed in goes on the outer column, before the footer's own
 * padding.
 */
@Composable
fun FooterLinks(
    isBasicColonStyle: Boolean, 
    modifier: Modifier, 
    onSupport: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onHelpClick: () -> Unit
) {
    // The flavor is fixed here and not taken from a parameter. Its only effect is on the support
    // icon tint below.
    val activeStyle = AuthFlavor.Tabor
    
    // When isLargeFont() returns true, the gap between the support row and the terms shrinks from
    // 14dp to 10dp.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 14.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(if (isLargeFont()) 10.dp else 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Support link
        Row(
            modifier = Modifier
                .elementTag(9)
                .clip(RoundedCornerShape(12.dp))
                .clickable(role = Role.Button, onClick = onSupport)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The highlighted tint is used only for the light theme of this flavor
            val highlighted = if (activeStyle.isTabor()) !isSystemInDarkTheme() else false

            // The icon carries no content description because the text beside it labels the
            // clickable row. With the Tabor flavor the tint is localHighlight in the light theme
            // and localRipple in the dark theme.
            Icon(
                painter = painterResource(R.drawable.ic_auth_support),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (highlighted) LocalAppColors.current.localHighlight else LocalAppColors.current.localRipple
            )
            
            // The label's color comes from AuthorizationColors and not from the icon's tint logic,
            // so theme and flavor change only the icon.
            Text(
                text = stringResource(R.string.authorization_contact_support),
                color = AuthorizationColors.textColor(),
                style = themed(LocalAppTypography.current.body.copy(letterSpacing = 0.sp, lineHeight = 18.sp))
            )
        }

        // Terms content
        CompositionLocalProvider(
            LocalTextStyle provides themed(
                LocalAppTypography.current.caption.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.em,
                    lineHeight = 16.sp
                )
            ),
            LocalContentColor provides LocalAppColors.current.termsText
        ) {
            // No style arguments are passed here. The 12sp medium caption style and termsText
            // color come from the locals provided around this call. isBasicColonStyle passes
            // through unchanged as isInvitation. The primary action is terms and the secondary one
            // is privacy.
            AuthTermsContent(
                isInvitation = isBasicColonStyle,
                onPrimaryClick = onTermsClick,
                onSecondaryClick = onPrivacyClick
            )
        }
    }
}
