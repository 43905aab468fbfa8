/*
 * Lays out a compact profile row with an avatar, a text column and optional trailing content, and
 * an optional status bubble below the row. The compact flag shrinks the gap after the avatar and
 * both font sizes. The showBadge flag goes to the avatar and also swaps the name and location for
 * a fixed label. The outer padding wraps the whole column, so the row and the bubble share one
 * inset.
 */
package profiles.layouts

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.CardSize
import app.base.ProfileVo
import app.theme.AppTheme
import resources.ResourceIds3
import components.profiles.ProfileAvatar
import components.profiles.ProfileLocation
import components.profiles.ProfileName
import components.profiles.StatusBubble

@Composable
fun ProfileItemLayoutSmall(
    data: ProfileVo,
    statusText: String? = null,
    tinted: Boolean = false,
    padding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    compact: Boolean = false,
    showBadge: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = null
) {
    // The avatar always uses the small card ratio, whether or not compact is set.
    val ratio = CardSize.SMALL
    Column(
        modifier = Modifier.fillMaxWidth().padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, so children that fill
        // their height match it.
        Row(
            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ProfileAvatar(data, ratio, showBadge)
            Spacer(Modifier.width(if (compact) 10.dp else 12.dp))
            // weight(1f) gives this column all the width left after the avatar, the spacer and the
            // trailing content, which pushes the trailing content to the right edge.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // For example, compact gives a 16sp name and 14sp location, and the default gives
                // 18sp and 16sp.
                val nameSize = if (compact) 16.sp else 18.sp
                val metaSize = if (compact) 14.sp else 16.sp
                if (showBadge) {
                    // A fixed label replaces both the name and the location line
                    Text(
                        text = stringResource(ResourceIds3.replacementName),
                        style = MaterialTheme.typography.subtitle1.copy(fontSize = nameSize)
                    )
                } else {
                    // The style reaches ProfileName only through LocalTextStyle, so it takes
                    // effect only where that composable reads the ambient style.
                    CompositionLocalProvider(
                        LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(fontSize = nameSize)
                    ) {
                        ProfileName(data, showOnline = false)
                    }
                    Spacer(Modifier.height(5.dp))
                    // Location text is dimmed through content alpha, a little less in dark theme.
                    val locationAlpha = if (isSystemInDarkTheme()) 0.6f else 0.5f
                    CompositionLocalProvider(
                        LocalTextStyle provides MaterialTheme.typography.subtitle1.copy(fontSize = metaSize),
                        LocalContentAlpha provides locationAlpha
                    ) {
                        ProfileLocation(data, compact, false)
                    }
                }
            }
            // The trailing lambda runs in this Row's scope, so it can use RowScope modifiers such
            // as weight or align.
            trailing?.invoke(this)
        }

        // Null, empty or whitespace-only text shows neither the bubble nor the 8dp gap.
        if (!statusText.isNullOrBlank()) {
            Spacer(Modifier.height(8.dp))
            // Without tinting, null is passed as the colour instead of the accent.
            val bubbleColor = if (tinted) AppTheme.colors.accent else null
            StatusBubble(
                text = statusText,
                color = bubbleColor
            )
        }
    }
}
