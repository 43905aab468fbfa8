/*
 * Wraps TextContent(contentIndex) in a Crossfade keyed on value, so each change of value fades the
 * same content out and back in.
 */
package app.registration.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable

class AnimatedTextContent(
    private val value: Int,
    private val contentIndex: Int,
)
{
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope)
    {
        Crossfade(value) { _ ->
            TextContent(contentIndex)
        }
    }
}
