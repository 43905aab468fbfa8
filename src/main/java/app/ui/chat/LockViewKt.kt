/*
 * Draws a rounded lock indicator whose appearance follows threshold, capped at 32dp for sizing. As
 * threshold grows, the box shrinks and the lower arrow fades, and from 32dp the lock icon takes
 * the voice accent colour. Once threshold exceeds 32dp, a launched effect calls onAction. The
 * effect restarts for each new threshold value, so every further value past 32dp calls onAction
 * again.
 */
@file:JvmName("LockViewKt")

package app.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chat.ui.LocalChatStyles
import ru.dalmenix.search.R

@Composable
@JvmName("LockView")
fun LockView(modifier: Modifier, threshold: Dp, onAction: () -> Unit) {
    val chat = LocalChatStyles.current
    val controlAccentColor = chat.controlAccentColor
    // The base height of 74dp loses threshold, capped at 32dp: a threshold of 10dp gives 64dp, and
    // 32dp or more gives 42dp.
    val arrowOffset = (16.dp + 24.dp + 10.dp + 24.dp) - minOf(threshold, 32.dp)
    LaunchedEffect(threshold) {
        // The test is strictly greater, so exactly 32dp recolours the lock but does not call
        // onAction.
        if (threshold > 32.dp) {
            onAction()
        }
    }
    // A 0dp border width is drawn as a one-pixel hairline in the accent colour, and the fill
    // switches between dark and light colours with the system theme.
    Box(
        modifier = modifier
            .border(0.dp, controlAccentColor, RoundedCornerShape(32.dp))
            .background(
                colorResource(if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite),
                RoundedCornerShape(32.dp)
            )
            .height(arrowOffset)
            .padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Icon(
            painter = painterResource(R.drawable.icn_lock_24),
            contentDescription = null,
            tint = if (threshold >= 32.dp) {
                // Falls back to the primary color when the style leaves the accent unspecified.
                chat.voiceAccentColor.takeIf { it != Color.Unspecified }
                    ?: colorResource(R.color.colorPrimary)
            } else {
                // Below 32dp, the lock uses the plain control accent colour.
                controlAccentColor
            }
        )
        // The arrow's alpha is 1 minus threshold over 32dp: 8dp gives 0.75, and 32dp gives 0,
        // which hides the arrow.
        Icon(
            painter = painterResource(R.drawable.icn_upwards),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomCenter).alpha(1 - threshold / 32.dp),
            tint = controlAccentColor
        )
    }
}
