/*
 * Groups four named Shape slots into one immutable value; each defaults to a rounded rectangle
 * with zero corner size, giving square corners until overridden.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
data class CustomShapes(
    val button: Shape = RoundedCornerShape(ZeroCornerSize),
    val buttonBig: Shape = RoundedCornerShape(ZeroCornerSize),
    val image: Shape = RoundedCornerShape(ZeroCornerSize),
    val sheet: Shape = RoundedCornerShape(ZeroCornerSize)
)
