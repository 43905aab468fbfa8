/*
 * Shows the chat send control inside an animated-visibility scope. Both branches use the same
 * vertical padding and call onSend on tap, gated by enabled.
 */
package app.ui.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.IconImage
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

internal class AnimatedSendButton(private val action: ComposeAction, private val enabled: Boolean, private val onSend: Function0<Unit> ) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // Only the Edit action takes this branch; every other ComposeAction, None included, gets
        // the theme-tinted send drawable.
        if (action is ComposeAction.Edit) {
            ClickableIcon(Modifier
                .padding(top = 2.dp)
                .padding(bottom = 2.dp), onSend, enabled)
        } else {
            IconImage(R.drawable.ic_send, Modifier
                .padding(top = 2.dp)
                .padding(bottom = 2.dp), enabled = enabled, tint = ThemeColors2.current.iconTint, onClick = onSend)
        }
    }
}
