/*
 * Lets a CardShapeContent value be called with an elevation and a shape, and forwards itself, both
 * arguments and a Placeholder to CardShapeContent(...).
 */
package app.ads.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Shape

@Composable
operator fun CardShapeContent.invoke(
    elevation: Dp,
    shape: Shape
) {
    // remember keeps the same Placeholder across recompositions.
    val placeholder = remember {
        Placeholder()
    }
    CardShapeContent(
        style = this,
        elevation = elevation,
        cardShape = shape,
        placeholder = placeholder
    )
}
