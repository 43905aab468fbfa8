/*
 * Draws the logo header above the authorization form, and its layout depends on whether the Tabor
 * AuthFlavor is current. For Tabor it shows only the logo, in a Box with 40 dp bottom padding. For
 * every other flavor it stacks the logo over a centered tagline in a Column, with 4 dp between
 * them and 24 dp bottom padding. In both branches the caller's modifier gets 24 dp horizontal
 * padding first, and the logo fills the width, scaled to that width.
 */
package authorization.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.links.AuthFlavor
import ru.dalmenix.search.R

@Composable
internal fun ShowHeader(modifier: Modifier = Modifier) {
    if (AuthFlavor.Tabor.isCurrent()) {
        Box(
            modifier = modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null contentDescription makes accessibility services treat the logo as decorative.
            Image(
                painter = painterResource(R.drawable.auth_logo),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    } else {
        Column(
            modifier = modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.auth_logo),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Passing letterSpacing directly overrides whatever spacing the h18 style defines.
            Text(
                text = stringResource(R.string.authorization_form_tagline),
                color = AppTheme.colors.B00,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h18
            )
        }
    }
}
