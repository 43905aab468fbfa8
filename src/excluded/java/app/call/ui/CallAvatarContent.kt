/*
 * Draws a call participant's tile in two layers: the avatar image, then, only when micEnabled is
 * false, a translucent overlay with a centred muted-microphone icon. Both layers share the same
 * fill, 8dp padding and 16dp rounded clip, so the overlay covers exactly the image area.
 */
package app.call.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData.ProfileInfo
import ru.dalmenix.search2.data.enums.Gender

/**
 * Shows the avatar, falling back to a gender placeholder, and dims it with a
 * muted microphone icon when the microphone is known to be off.
 */
@Composable
fun CallAvatarContent(
    avatar: Painter?,
    profileInfo: ProfileInfo,
    micEnabled: Boolean?,
) {
    // A null avatar picks the female placeholder only for Gender.FEMALE; every other gender value
    // gets the male placeholder.
    Image(
        painter = avatar ?: painterResource(
            if (profileInfo.gender == Gender.FEMALE) R.drawable.no_avatar_female else R.drawable.no_avatar_male
        ),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().padding(8.dp).clip(RoundedCornerShape(16.dp)),
    )
    // Comparing with false means a null mic state draws no overlay, the same as true.
    if (micEnabled == false) {
        // Half-alpha black dims the image beneath; this modifier chain must stay in step with the
        // image's so the edges line up.
        Box(
            modifier = Modifier.fillMaxSize().padding(8.dp).clip(RoundedCornerShape(16.dp))
                .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
        ) {
            Image(
                painter = painterResource(R.drawable.icn_microphone_white_disabled),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
