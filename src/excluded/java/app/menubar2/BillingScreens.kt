/*
 * Compose UI for a profile header. ProfileMenu draws the avatar, the name, a profile link and a
 * BalanceCard, and sends taps to the two callbacks the caller passes in. Colors and text styles
 * are read from the LocalAppColors and LocalAppTypography composition locals. Neither function
 * keeps state, so each recomposition redraws only from the arguments.
 */
package app.menubar2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.HorizontalSpacer
import app.ui.compose.VerticalSpacer
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import html.appClickable
import ru.dalmenix.search.R
import app.ui.wrappers2.ProfileCard
import app.hashing.UserProfile2
import app.hashing.toProfileData
import zz.AvatarStyle
import zz.toAvatarData

/**
 * Pill-shaped tappable chip with a coin icon, the billing title and the balance, calling onClick
 * on tap.
 */
@Composable
fun BalanceCard(balance: Int?, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(LocalAppColors.current.balanceBackground, CircleShape)
            .appClickable(true) { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_coin),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.billingTitle),
            color = LocalAppColors.current.balanceText,
            maxLines = 1,
            style = LocalAppTypography.current.label,
        )
        Spacer(Modifier.width(4.dp))
        // A null balance is shown as "0", so the chip never shows an empty value; a balance of 150
        // shows "150".
        Text(
            text = balance?.toString() ?: "0",
            color = LocalAppColors.current.balanceText,
            maxLines = 1,
            style = LocalAppTypography.current.value,
        )
    }
}

/**
 * Whole card opens the profile, and the nested BalanceCard has its own handler that calls
 * onBalance.
 */
@Composable
fun ProfileMenu(
    data: UserProfile2,
    onProfile: () -> Unit,
    onBalance: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.cardBackground, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .appClickable(true) { onProfile() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        ProfileCard(
            data = data.toProfileData().toAvatarData(counter = 0, badge = null),
            avatarStyle = AvatarStyle.DRAWER_MENU_MEDIUM,
        )
        // weight(1f) gives this column the width left after the avatar, and maxLines = 1 cuts a
        // long name instead of letting it push the layout.
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(
                text = data.name,
                color = LocalAppColors.current.titleText,
                maxLines = 1,
                style = LocalAppTypography.current.title,
            )
            VerticalSpacer(8.dp)
            // This link row calls onProfile too, the same action as the whole card.
            Row(
                modifier = Modifier.appClickable(true) { onProfile() }.alpha(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.blocked_profile_title),
                    color = LocalAppColors.current.accentText,
                    maxLines = 1,
                    style = LocalAppTypography.current.label,
                )
                HorizontalSpacer(6.dp)
                Icon(
                    painter = painterResource(R.drawable.tabor_right_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(8.dp),
                    tint = LocalAppColors.current.iconTint,
                )
            }
            VerticalSpacer(8.dp)
            // The balance comes straight from the profile and may be null, which BalanceCard shows
            // as 0.
            BalanceCard(
                balance = data.balance,
                onClick = onBalance,
            )
        }
    }
}
