/*
 * Draws one profile row: a medium-size avatar on the left, then a box that fills the remaining
 * width and shows the name and location, with an optional status bubble drawn over the same box.
 * Text styling passes down through composition locals: a base style for the block, a larger size
 * for the name, and lower content alpha for the location. The bubble is shown only for non-blank
 * text and uses the highlight colour only when highlight is true.
 */
package profiles.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.CardSize
import app.base.ProfileVo
import app.theme.AppTheme
import components.profiles.ProfileAvatar
import components.profiles.ProfileLocation
import components.profiles.ProfileName
import components.profiles.StatusBubble

@Composable
fun ProfileItemLayoutMedium(data: ProfileVo, text: String? = null, highlight: Boolean = false) {
    // requiredHeight fixes the row at 112 dp whatever the parent allows, and the 10 dp top padding
    // comes out of that height, which leaves 102 dp for the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(112.dp)
            .padding(horizontal = 12.dp)
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ProfileAvatar(
            data = data,
            type = CardSize.MEDIUM
        )
        Spacer(Modifier.width(12.dp))

        // weight(1f) takes the width left after the avatar and the 12 dp spacer, and fillMaxHeight
        // gives the bubble the full 102 dp to align against.
        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
            // 名字、地点
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    fontSize = with(LocalDensity.current) { 16.dp.toSp() },
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.15.sp,
                    lineHeight = with(LocalDensity.current) { 22.dp.toSp() }
                )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the size changes here, so the name keeps the weight, spacing and 22 dp
                    // line height. Converting dp to sp through density keeps the text at a fixed
                    // dp size whatever the user's font scale.
                    CompositionLocalProvider(
                        LocalTextStyle provides LocalTextStyle.current.copy(
                            fontSize = with(LocalDensity.current) { 18.dp.toSp() }
                        )
                    ) {
                        ProfileName(data, showOnline = false)
                    }
                    Spacer(Modifier.height(4.dp))
                    // The location is dimmed relative to the name: 0.6 alpha in dark theme and 0.5
                    // in light.
                    CompositionLocalProvider(
                        LocalContentAlpha provides if (isSystemInDarkTheme()) 0.6f else 0.5f
                    ) {
                        ProfileLocation(data, showFlag = false)
                    }
                }

                // Null, empty and whitespace-only text all skip the bubble.
                if (!text.isNullOrBlank()) {
                    // The bubble centre sits at 51 dp, the box centre, plus the 22 dp offset, so
                    // about 73 dp below the box top.
                    StatusBubble(
                        text = text,
                        modifier = Modifier.align(Alignment.CenterStart).offset(y = 22.dp),
                        color = if (highlight) {
                            AppTheme.colors.highlightBackground
                        } else null
                    )
                }
            }
        }
    }

}
