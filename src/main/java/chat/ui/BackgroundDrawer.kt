/*
 * Draw callback that tiles an optional image over the whole draw area, repeating it on both axes.
 * It tints the image with the chat pattern color when that color is set.
 */
package chat.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope

class BackgroundDrawer(
    val image: ImageBitmap?,
    val activeStyles: ChatStyles
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // With no image, nothing is drawn.
        val img = image ?: return
        val shader = ShaderBrush(ImageShader(img, TileMode.Repeated, TileMode.Repeated))
        // Unspecified counts as no tint, so the image keeps its own colors.
        val tintColor = activeStyles.chatPatternColor.takeIf { it != Color.Unspecified }
        val colorFilter = tintColor?.let { ColorFilter.tint(it) }
        drawScope.drawRect(brush = shader, colorFilter = colorFilter)
    }
}
