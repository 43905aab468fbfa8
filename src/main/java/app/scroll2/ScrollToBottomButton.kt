/*
 * Draws a 40dp circular button with a soft shadow and a centered scroll-to-bottom icon. Its colors
 * come from the chat styles in the current composition. The caller places it through `modifier`
 * and supplies the action through `onClick`.
 */
package app.scroll2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import chat.ui.LocalChatStyles
import resources.ResourceIds

@Composable
fun ScrollToBottomButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val styles = LocalChatStyles.current

    // The modifier order matters here. The shadow comes before the background so it falls outside
    // the circle, and the clip comes before `clickable` so the ripple stays inside the circle.
    Box(
        modifier = modifier
            .size(40.dp)
            .shadow(1.dp, CircleShape, clip = false, Color(0x66000000), Color(0x66000000))
            .background(styles.messageIncomingBackgroundColor, CircleShape)
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon has no content description and sits 1dp below center.
        Icon(
            painter = painterResource(ResourceIds.scrollToBottomIcon),
            contentDescription = null,
            modifier = Modifier.offset(y = 1.dp),
            tint = styles.interactiveIconsColor
        )
    }
}
