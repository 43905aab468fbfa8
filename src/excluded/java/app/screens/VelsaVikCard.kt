/*
 * Wraps content in a full-width card that uses the theme's card background and a given or default
 * shape. The card is clickable only when an onClick is supplied. Children get padding inside the
 * clipped shape, and primary text becomes their default content colour.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalShapes
import app.ui.calling.LocalSurface

@Composable
fun VelsaVikCard(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(16.dp),
    shape: Shape = LocalShapes.current.cardShape,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val colors = LocalSurface.current
    // Clip comes after background and clickable, so it limits the drawing of the inner content to
    // the shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.cardBackground, shape = shape)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .clip(shape)
    ) {
        // Children that read LocalContentColor get primaryText unless they override it.
        CompositionLocalProvider(LocalContentColor provides colors.primaryText) {
            Box(modifier = Modifier.padding(paddingValues)) {
                content()
            }
        }
    }
}
