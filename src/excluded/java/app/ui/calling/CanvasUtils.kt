package app.ui.calling

import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.graphics.CanvasBitmap
import app.graphics.CanvasHolder
import app.graphics.CanvasSource
import chat.ui.LocalChatStyles

/**
 * Helpers for off-screen canvases, font-scaled content and invoking composable lambdas.
 */
object CanvasUtils {
    /**
     * Create a [CanvasHolder] whose [Canvas] draws into the bitmap of [source].
     */
    fun createCanvasHolder(source: CanvasSource): CanvasHolder {
        val holder = CanvasHolder()
        // An Android Canvas built on an immutable bitmap throws IllegalStateException.
        val canvas = android.graphics.Canvas(CanvasBitmap.toBitmap(source))
        holder.canvas = canvas
        return holder
    }

    /**
     * Shows [content] with the font scale multiplied by the chat's message font scale,
     * capped at 1.6.
     */
    @Composable
    fun ScaledContent(
        content: @Composable () -> Unit
    ) {
        val msgScale = LocalChatStyles.current.messageFontScaleMultiplier
        // With a multiplier of 1, no extra density is provided.
        if (msgScale != 1f) {
            val d = LocalDensity.current
            // For example, fontScale 1.3 × 1.5 = 1.95, capped to 1.6. Density is unchanged, so
            // only sp sizes grow.
            val scaledSP = (d.fontScale * msgScale).coerceAtMost(1.6f)
            CompositionLocalProvider(
                LocalDensity provides Density(d.density, scaledSP)
            ) {
                content()
            }
        } else {
            content()
        }

    }

    /**
     * Invokes [content] through its compiled `(Composer, Int) -> Unit` form with a change mask of `1`.
     */
    fun invokeComposable(
        composer: Composer,
        content: @Composable () -> Unit
    ) {
        // The unchecked cast calls the lambda with the composer and 1; a lambda of any other shape
        // fails with ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Unit>)(composer, 1)
    }
}
