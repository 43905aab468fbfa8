/*
 * Renders a profile avatar at one of four fixed sizes chosen by card size, inside a Box that pins
 * extras to its bottom-end corner. Normally it shows the avatarUrl photo, or NoAvatarImage when
 * there is none, with an optional status border and a VIP badge. With defaultPhoto set, only the
 * anonymous image is drawn.
 */
package components.profiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.graphics.AsyncPhoto
import app.base.CardSize
import app.base.ProfileVo
import profiles.layouts.getStatusColors
import app.theme.AppTheme

@Composable
fun ProfileAvatar(data: ProfileVo, type: CardSize, defaultPhoto: Boolean = false) {
    // Each card size maps to side, corner radius and border width; for example, MEDIUM gives a 92
    // dp square with 15 dp corners and a 2.5 dp border.
    val (size, radius, borderWidth) = when (type) {
        CardSize.SNIPPET -> Triple(56.dp, 13.dp, 2.dp)
        CardSize.MEDIUM -> Triple(92.dp, 15.dp, 2.5.dp)
        CardSize.SMALL -> Triple(60.dp, 13.dp, 2.dp)
        CardSize.PROMO -> Triple(64.dp, 14.dp, 2.dp)
    }

    Box(contentAlignment = Alignment.BottomEnd) {
        if (defaultPhoto) {
            Image(
                AppTheme.images.avatarAnonymous!!,
                null,
                Modifier.requiredSize(size).clip(RoundedCornerShape(radius))
            )
        } else {
            // Only the first colour of the pair is used, and a null colour means no border.
            val borderColor = getStatusColors(data.isVip, data.isMarked).first
            val clipped = Modifier.requiredSize(size).clip(RoundedCornerShape(radius))
            val modifier = when (borderColor) {
                null -> clipped
                else -> clipped.border(
                    borderWidth,
                    borderColor,
                    RoundedCornerShape(radius)
                )
            }
            if (data.avatarUrl == null) {
                NoAvatarImage(data, modifier)
            } else
                AsyncPhoto(data.avatarUrl, modifier)

            // Drawn after the photo so it sits on top, shifted 3 dp right and down from the
            // corner.
            if (data.isVip) {
                Image(
                    AppTheme.images.iconVip!!,
                    null, Modifier.requiredSize(if (type == CardSize.MEDIUM) 26.dp else 20.dp).offset(3.dp, 3.dp),
                )
            }
        }
    }
}
