/*
 * Holds a set of named color slots, grouped by the UI element they belong to, as one immutable
 * value. Every slot has a default: `Color.Unspecified` for single colors, a pair of
 * `Color.Unspecified` values for `buttonPassiveBg`, and a no-argument `ButtonColors()` for button
 * groups. As a data class it provides `copy`, so a variant can override only the slots it needs
 * while the rest keep those defaults.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class CustomColors(
    /**
     * Surface
     */
    val surfaceAlter: Color = Color.Unspecified,
    val secondaryText: Color = Color.Unspecified,
    val toolbarBackground: Color = Color.Unspecified,
    val toolbarContent: Color = Color.Unspecified,

    /**
     * Button
     */
    val buttonFilled: ButtonColors = ButtonColors(),
    val buttonFilledBrand: ButtonColors = ButtonColors(),
    val buttonFilledDanger: ButtonColors = ButtonColors(),
    val buttonTonal: ButtonColors = ButtonColors(),
    val buttonTonalBrand: ButtonColors = ButtonColors(),
    val buttonOutlined: ButtonColors = ButtonColors(),
    val buttonOutlinedBrand: ButtonColors = ButtonColors(),

    /**
     * Input
     */
    val inputBg: Color = Color.Unspecified,
    val inputBorder: Color = Color.Unspecified,

    /**
     * Content
     */
    val buttonContent: Color = Color.Unspecified,
    val buttonLinkContent: Color = Color.Unspecified,
    val buttonLinkContentColored: Color = Color.Unspecified,
    val buttonPassiveBg: Pair<Color, Color> = Color.Unspecified to Color.Unspecified,
    val dialogHeaderBg: Color = Color.Unspecified,
    val dialogHeaderContent: Color = Color.Unspecified,
    val placeholderBg: Color = Color.Unspecified,
    val placeholderBgAccent: Color = Color.Unspecified,
    val divider: Color = Color.Unspecified,

    /**
     * Profile
     */
    val profileMale: Color = Color.Unspecified,
    val profileFemale: Color = Color.Unspecified,
    val profileVipFg: Color = Color.Unspecified,
    val profileVipBg: Color = Color.Unspecified,
    val profileMarkedFg: Color = Color.Unspecified,
    val profileMarkedBg: Color = Color.Unspecified,
    val profileMarkedTint: Color = Color.Unspecified,
    val profileNotifyBg: Color = Color.Unspecified,
    val profileBubbleBg: Color = Color.Unspecified,
    val profileBubbleBgAlter: Color = Color.Unspecified,
    val profileBubbleBorder: Color = Color.Unspecified,
    val profileFlagBorder: Color = Color.Unspecified,
    val profileOnline: Color = Color.Unspecified,

    /**
     * Badge
     */
    val badgeFg: Color = Color.Unspecified,
    val badgeBg: Color = Color.Unspecified,

    /**
     * Switch
     */
    val switchChecked: Color = Color.Unspecified,
    val switchUnchecked: Color = Color.Unspecified,
    val switchThumb: Color = Color.Unspecified,
)
