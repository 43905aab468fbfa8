/*
 * Draws a 40dp button that jumps a lazy list back to its first item when tapped. It is invoked
 * with an AnimatedVisibilityScope. The constructor supplies the shape, the coroutine scope for the
 * scroll and the list state, and the theme supplies the colours.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import app.ui.effects.defaultShadow
import app.ui.effects.shadowIf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

/**
 * The alignment parameter is the shape used for both the background and the clip.
 */
class ArrowUpAnimation(
    private val alignment: RoundedCornerShape,
    private val columnScope: CoroutineScope,
    private val lazyListState: LazyListState
) {
    @Composable
    operator fun invoke(visibility: AnimatedVisibilityScope) {
        // A shadow is drawn only outside dark theme. Because clickable comes after clip, the press
        // indication is bounded by the same shape.
        Box(
            modifier = Modifier
                .size(40.dp)
                .shadowIf(!isSystemInDarkTheme(), defaultShadow())
                .background(ThemeColors2.localSurface.current.scrollUpBackground, alignment)
                .clip(alignment)
                .clickable(
                    role = Role.Button,
                    onClick = remember(columnScope, lazyListState) {
                        {
                            // scrollToItem suspends, so the click launches it in the supplied
                            // scope; the lambda is remembered and rebuilt only when the scope or
                            // list state change.
                            columnScope.launch {
                                // Jumps straight to index 0 without an animated scroll.
                                lazyListState.scrollToItem(0)
                            }
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null because the enclosing Box already carries Role.Button.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_drop_up_20dp),
                contentDescription = null,
                tint = ThemeColors2.localSurface.current.scrollUpTint
            )
        }
    }
}
