package app.ads.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Text sizes and spacing of the superlike onboarding.
 */
data class OnboardingMetrics(
    val scaled: Boolean,

    // -- Typography -------------------------------------------------------
    val titleFont: TextUnit,
    val titleLineHeight: TextUnit,
    val badgeFont: TextUnit,
    val itemNameFont: TextUnit,
    val itemSubtitleFont: TextUnit,
    val itemRankFont: TextUnit,
    val descriptionFont: TextUnit,
    val descriptionLineHeight: TextUnit,
    val lineHeight: TextUnit,
    val hintFont: TextUnit,

    // -- Spacing ----------------------------------------------------------
    val itemNameGap: Dp,
)
