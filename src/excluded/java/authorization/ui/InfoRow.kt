/*
 * Lays out a full-width row with a round icon badge next to wrapping body text. The row merges its
 * children's semantics, so accessibility services treat the badge and text as one element. The
 * icon has no description, so only the text is announced.
 */
package authorization.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.LocalAppColors
import designsystem.LocalAppTypography

@Composable
fun InfoRow(
    text: String,
    iconRes: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 32 dp circle centres a 21.3333 dp icon, two thirds of its size, leaving about 5.3 dp
        // on each side.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(LocalAppColors.current.iconBackground, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(21.3333.dp),
                tint = LocalAppColors.current.icon,
            )
        }
        // weight(1f) gives the text all width left after the 32 dp badge and 8 dp gap, so long
        // text wraps instead of overflowing the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.body.copy(letterSpacing = 0.sp, lineHeight = 20.sp),
        )
    }
}
