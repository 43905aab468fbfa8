/*
 * Bundles optional painters for icons and avatars; each defaults to null, so callers must handle a
 * missing image.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter

@Immutable
data class ThemeImages(
    val iconVip: Painter? = null,
    val iconStar: Painter? = null,
    val iconUp: Painter? = null,
    val avatarMale: Painter? = null,
    val avatarFemale: Painter? = null,
    val avatarAnonymous: Painter? = null,
)
