/*
 * Draws a full-width rounded banner with a gender icon, an online-user count and a label, centered
 * as a group. The whole row is one click target whose accessibility click label is the same text
 * shown after the count. Icon and text show the gender opposite the one passed in: Female picks
 * the male resources, and every other value picks the female ones.
 */
package app.menubar2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.format.formatNumber
import app.modifier.applyIf
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender

@Composable
fun drawOnlineUsers(
    filteredUsersCount: Int,
    gender: Gender,
    onClick: () -> Unit
) {
    // Uses the same resource choice as the visible label below and becomes the click label that
    // accessibility services read out.
    val label = stringResource(
        if (gender == Gender.Female) R.string.onlineMaleUsersText
        else R.string.onlineFemaleUsersText
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.bannerBackground, RoundedCornerShape(16.dp))
            .clip(shape = RoundedCornerShape(16.dp))
            .applyIf(true) { withTextAction(label, onClick) }
            .padding(8.dp)
            .alpha(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weighted spacers at both ends keep the icon, number and label centered, however
        // wide the banner is.
        Spacer(Modifier.weight(1f))
        Image(
            painter = if (gender == Gender.Female) painterResource(R.drawable.ui_gender_male)
            else painterResource(R.drawable.ui_gender_female),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
                .clip(shape = RoundedCornerShape(8.dp))
        )
        Spacer(Modifier.width(8.dp))
        Text(
            filteredUsersCount.formatNumber(),
            color = LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.body
        )
        Spacer(Modifier.width(6.dp))
        Text(
            if (gender == Gender.Female) stringResource(R.string.onlineMaleUsersText)
            else stringResource(R.string.onlineFemaleUsersText),
            color = LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.body
        )
        Spacer(Modifier.weight(1f))
    }
}
