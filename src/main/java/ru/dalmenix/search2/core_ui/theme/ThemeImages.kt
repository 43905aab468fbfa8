/*
 * Groups icon and avatar images as nullable Painters, each defaulting to null, so callers must
 * handle an image left unset.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter

@Immutable
data class ThemeImages(
    val iconVip: Painter? = null,
    val iconStar: Painter? = null,
    val iconUp: Painter? = null,
    val avatarMale: Painter? = null,
    val avatarFemale: Painter? = null,
    val avatarAnonymous: Painter? = null
)
