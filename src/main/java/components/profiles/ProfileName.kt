/*
 * Draws a one-line profile heading in a single vertically centered Row: optional VIP, star and up
 * badges, then the name, the age and an online indicator. A badge appears only when both its flag
 * parameter and the matching ProfileVo property are true. The name comes from getSystemNameById
 * when that returns non-null, and from data.name otherwise.
 */
package components.profiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.base.ProfileVo
import app.theme.AppTheme
import app.theme.applyCenteredLineHeight
import resources.ResourceIds
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

@Composable
fun ProfileName(
    data: ProfileVo,
    showVip: Boolean = false,
    showMarked: Boolean = false,
    showUpped: Boolean = false,
    highlightGender: Boolean = true,
    showOnline: Boolean = true
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Badges come in a fixed order (VIP, star, up), and each one is followed by a 4dp gap.
        if (showVip && data.isVip) {
            // The theme's iconVip painter must be non-null here, or the !! throws. The same holds
            // for iconStar and iconUp below.
            Image(
                painter = AppTheme.images.iconVip!!,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )

            Spacer(Modifier.width(4.dp))
        }

        if (showMarked && data.isMarked) {
            Icon(
                painter = AppTheme.images.iconStar!!,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppTheme.colors.markedForeground
            )

            Spacer(Modifier.width(4.dp))
        }

        if (showUpped && data.isUpped) {
            Image(
                painter = AppTheme.images.iconUp!!,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )

            Spacer(Modifier.width(4.dp))
        }

        // weight(1f, false) lets the name take the leftover width without filling it. A long name
        // therefore shrinks and ends in an ellipsis, while the age and the online icon keep their
        // full size.
        Text(
            text = getSystemNameById(data.id) ?: data.name,
            modifier = Modifier.weight(1f, false),
            fontWeight = if (highlightGender) {
                null
            } else {
                FontWeight.Medium
            },
            color = if (highlightGender) {
                // Any gender value other than Gender.Male gets the profileFemale color.
                if (data.gender == Gender.Male) {
                    AppTheme.colors.profileMale
                } else {
                    AppTheme.colors.profileFemale
                }
            } else {
                Color.Unspecified
            },
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = LocalTextStyle.current.applyCenteredLineHeight()
        )

        // The age is a separate Text so that it is never cut off with the name. For example,
        // "Anna" with age 25 shows as "Anna, 25".
        Text(
            text = ", ${data.age}",
            maxLines = 1,
            style = LocalTextStyle.current.applyCenteredLineHeight()
        )

        // Any status other than Offline shows the icon. The icon has no size modifier, so it is
        // drawn at the size its resource gives it.
        if (showOnline && data.onlineStatus != OnlineStatus.Offline) {
            Spacer(Modifier.width(5.dp))

            Image(
                painter = painterResource(ResourceIds.onlineStatusIcon),
                contentDescription = null
            )
        }
    }
}
