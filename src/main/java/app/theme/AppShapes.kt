package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/**
 * The shapes AppTheme provides, in the order AppTheme passes them. Every shape defaults to square
 * corners, so unset slots draw sharp rectangles.
 */
@Immutable
data class AppShapes(
    val small: Shape = RoundedCornerShape(ZeroCornerSize),
    val extraSmall: Shape = RoundedCornerShape(ZeroCornerSize),
    val medium: Shape = RoundedCornerShape(ZeroCornerSize),
    val large: Shape = RoundedCornerShape(ZeroCornerSize),
    val button: Shape = RoundedCornerShape(ZeroCornerSize),
    val card: Shape = RoundedCornerShape(ZeroCornerSize),
    val largeBorder: Shape = RoundedCornerShape(ZeroCornerSize),
    val dialog: Shape = RoundedCornerShape(ZeroCornerSize)
)
