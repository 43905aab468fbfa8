/*
 * Draws one promo row for a profile: an avatar, then a column with the name above the location, or
 * an empty box of the same height when the profile is empty. Text styling passes through nested
 * composition locals, so name and location share the subtitle1 base and only the name is enlarged.
 */
package profiles.layouts

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.CardSize
import app.base.ProfileVo
import components.profiles.ProfileLocation
import components.profiles.ProfileAvatar
import components.profiles.ProfileName

@Composable
fun layout(data: ProfileVo) {
    // Both branches require a height of 92dp, so empty and filled rows in a list keep the same
    // height.
    if (data.isEmpty) {
        Box(Modifier.fillMaxWidth().requiredHeight(92.dp))
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(92.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProfileAvatar(data, CardSize.PROMO)
            Spacer(modifier = Modifier.width(16.dp))
            // Weight 1f lets the text column take the width left after the 16dp side padding, the
            // avatar and the 16dp spacer.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.subtitle1,
                ) {
                    // This provider must sit inside the outer one, because LocalTextStyle.current
                    // here reads subtitle1 and only its font size becomes 18sp.
                    CompositionLocalProvider(
                        LocalTextStyle provides LocalTextStyle.current.copy(fontSize = 18.sp),
                    ) {
                        ProfileName(data, false, true, true)
                    }
                    Spacer(modifier = Modifier.height(5.dp))
                    // The location keeps subtitle1 at its own size and is drawn at 0.6 alpha in
                    // dark theme or 0.5 in light theme.
                    CompositionLocalProvider(
                        LocalContentAlpha provides if (isSystemInDarkTheme()) .6f else .5f,
                    ) {
                        ProfileLocation(data)
                    }
                }
            }
        }
    }
}
