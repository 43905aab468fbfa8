/*
 * Renders one of two pieces of UI chosen by the constructor used: the first stores a status text,
 * a visibility state and a click handler; the second stores a progress State, a click handler and
 * a composable that takes a Modifier. Both constructors store their data in the untyped first and
 * second fields and set kind. invoke switches on kind and casts those fields back, so kind and the
 * payload types must always match. The scope argument is used only in the second branch, where it
 * must be a BoxWithConstraintsScope.
 */
package app.profile.plates

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonStyle
import app.compose2.MenuItemButton
import app.dimens.ButtonSpacing
import app.util.Spacer
import ru.dalmenix.search.R

/** Содержимое: пузырь статуса (kind 0) или строка с кнопкой удаления статуса (kind 1). */
class ContentLambda {
    /**
     * 0 selects the status bubble branch; any other value selects the delete-button row.
     */
    val kind: Int
    /**
     * For kind 0 this holds the String; otherwise it holds the progress State<Float>.
     */
    val first: Any
    /**
     * For kind 0 this holds the MutableTransitionState; otherwise it holds the composable content
     * lambda.
     */
    val second: Any
    val onClick: () -> Unit

    constructor(text: String, visibleState: MutableTransitionState<Boolean>, onClick: () -> Unit) {
        kind = 0
        first = text
        second = visibleState
        this.onClick = onClick
    }

    constructor(progress: State<Float>, onClick: () -> Unit, content: @Composable (Modifier) -> Unit) {
        kind = 1
        first = progress
        this.onClick = onClick
        second = content
    }

    @Composable
    fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                val stateWithIcon = first as String
                val visibleState = second as MutableTransitionState<Boolean>
                // An empty text renders nothing at all, not even an empty bubble.
                if (stateWithIcon.isNotEmpty()) {
                    StatusBubbleWithIcon(stateWithIcon, visibleState, onClick)
                }
            }
            else -> {
                val hideBubble = first as State<Float>
                val content = second as @Composable (Modifier) -> Unit
                // For example, with maxWidth 300.dp and ButtonSpacing 8.dp, halfWidth is 146.dp,
                // and a progress of 0.5 gives a visibleWidth of 73.dp.
                val halfWidth = ((scope as BoxWithConstraintsScope).maxWidth - ButtonSpacing) / 2
                // Negative progress becomes 0, so the bubble and the spacer are dropped and the
                // button fills the row. Progress above 1 is not capped here.
                val progress = hideBubble.value.coerceAtLeast(0f)
                val visibleWidth = halfWidth * progress
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Content is laid out at least halfWidth wide; when progress exceeds 1,
                    // visibleWidth is the larger value.
                    if (progress > 0f) {
                        Box(modifier = Modifier.width(visibleWidth).clip(CircleShape)) {
                            // Содержимое сохраняет полную ширину и обрезается по видимой части
                            content(
                                Modifier
                                    .wrapContentWidth(Alignment.Start, unbounded = true)
                                    .width(maxOf(halfWidth, visibleWidth)),
                            )
                        }
                        // The gap grows with progress but stops growing at a full ButtonSpacing.
                        Spacer(Modifier.width(ButtonSpacing * progress.coerceAtMost(1f)))
                    }
                    // weight(1f) lets the button take whatever width the bubble and spacer leave
                    // free.
                    MenuItemButton(
                        Modifier.weight(1f),
                        stringResource(R.string.status_delete_button),
                        ButtonSize.L,
                        ButtonStyle.BRAND,
                        icon = null,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}
