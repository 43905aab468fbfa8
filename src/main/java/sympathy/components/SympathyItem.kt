/*
 * Draws one sympathy card: a photo area on top and name, age and city below. The profile in
 * SympathyData is turned into a ProfileVo, which supplies the avatar URL and the text fields,
 * while every callback receives the raw ProfileData. A tap goes to onUserClick and a long press to
 * onOptionalClick when given. The round notify button over the photo is drawn only when
 * onNotifyClick is supplied.
 */
package sympathy.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.ProfileVo
import app.graphics.AsyncPhoto
import app.theme.AppTheme
import app.ui.components.noRippleClickable
import components.profiles.NoAvatarImage
import resources.ResourceIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData

@Composable
fun SympathyItem(
    data: SympathyData,
    size: Dp,
    onUserClick: (ProfileData) -> Unit,
    onOptionalClick: ((ProfileData) -> Unit)? = null,
    onNotifyClick: ((ProfileData) -> Unit)? = null
) {
    // The display model is rebuilt only when the underlying profile changes
    val profile = remember(data.profileData) {
        ProfileVo().fromProfileData(data.profileData, false)
    }

    // Clipping comes before sizing, so the card keeps 12dp rounded corners at its final size.
    // Height is width times 1.3: a size of 100.dp gives a 130.dp tall card. With no
    // onOptionalClick, the safe call makes a long press do nothing.
    TappableCard(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .size(width = size, height = size * 1.3f),
        onClick = { onUserClick(data.profileData) },
        onLongPress = { onOptionalClick?.invoke(data.profileData) }
    ) {
        Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the photo box all height left after the text column is measured, so
            // taller text means a shorter photo.
            Box(Modifier.weight(1f)) {
                // AsyncPhoto returns Unit, not null, so the placeholder after the elvis is shown
                // only when avatarUrl is null.
                profile.avatarUrl?.let { url ->
                    AsyncPhoto(
                        url = url,
                        modifier = Modifier.fillMaxSize()
                    )
                } ?: NoAvatarImage(
                    modifier = Modifier.fillMaxSize(),
                    profile = profile
                )

                if (onNotifyClick != null) {
                    // Order matters here. The outer 12dp keeps the button off the photo edge,
                    // shadow and background draw the circle, and the inner 8dp makes a ring around
                    // the icon. The click handler comes after that padding, so it covers only the
                    // icon-sized area inside the ring.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(12.dp)
                            .shadow(elevation = 2.dp, shape = CircleShape)
                            .background(color = AppTheme.colors.backgroundTertiary, shape = CircleShape)
                            .padding(8.dp)
                            .noRippleClickable { onNotifyClick(data.profileData) }
                    ) {
                        // A null contentDescription gives the icon no accessibility label.
                        Icon(
                            painter = painterResource(ResourceIds.notifyButtonIcon),
                            contentDescription = null,
                            tint = AppTheme.colors.iconPrimary
                        )
                    }
                }
            }
            // Padding is set on start, top and bottom only, so text can run to the card's end
            // edge.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.cardBackground)
                    .padding(start = 12.dp, top = 8.dp, bottom = 12.dp)
            ) {
                // Children of this Row have no weight, so the name is measured first. A long name
                // can use the whole width and leave no room for the age text.
                Row {
                    Text(
                        text = profile.name,
                        color = AppTheme.colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontWeight = FontWeight.W400,
                            fontSize = 16.sp,
                            lineHeight = 20.sp
                        )
                    )
                    // The comma is part of the age text, so a name "Anna" with age 25 shows as
                    // "Anna, 25".
                    Text(
                        text = ", " + profile.age,
                        color = AppTheme.colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontWeight = FontWeight.W400,
                            fontSize = 16.sp,
                            lineHeight = 20.sp
                        )
                    )
                }
                Spacer(Modifier.height(4.dp))
                // The city has no maxLines, so a long city wraps. That makes the text column
                // taller and the photo above it shorter.
                Text(
                    text = profile.city,
                    color = AppTheme.colors.textSecondary,
                    style = TextStyle(
                        fontWeight = FontWeight.W400,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
