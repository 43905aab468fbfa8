/*
 * Holds optional theme images: icon and avatar painters and a Lottie placeholder result, each null
 * by default.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import com.airbnb.lottie.compose.LottieCompositionResult

@Immutable
data class ThemeImages(
    val iconVip: Painter? = null,
    val iconStar: Painter? = null,
    val iconUp: Painter? = null,
    val squarePlaceholder: LottieCompositionResult? = null,
    val avatarMale: Painter? = null,
    val avatarFemale: Painter? = null,
    val avatarAnonymous: Painter? = null
)
