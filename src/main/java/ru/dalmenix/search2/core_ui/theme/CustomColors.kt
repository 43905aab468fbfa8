/*
 * Groups the colors for custom UI roles (toolbars, buttons, inputs, dialogs, placeholders, profile
 * badges, switches, chips, status bar) into one immutable value that a theme can supply to
 * composables. Every field has a default, either Color.Unspecified or a ButtonColors built with no
 * arguments, so calling CustomColors() with no arguments yields a complete object without any
 * concrete colors. A theme fills in only the fields it needs by passing named arguments. Because
 * it is a data class, copy() can derive a variant, such as a dark palette, by overriding just a
 * few fields of an existing instance.
 */
package ru.dalmenix.search2.core_ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class CustomColors(
    val surfaceAlter: Color = Color.Unspecified,
    val mutedText: Color = Color.Unspecified,
    val secondaryText: Color = Color.Unspecified,
    val toolbarBackground: Color = Color.Unspecified,
    val toolbar2Background: Color = Color.Unspecified,
    val toolbarContent: Color = Color.Unspecified,
    val toolbar2Content: Color = Color.Unspecified,

    val buttonFilled: ButtonColors = ButtonColors(),
    val buttonFilledBrand: ButtonColors = ButtonColors(),
    val buttonFilledDanger: ButtonColors = ButtonColors(),
    val buttonTonal: ButtonColors = ButtonColors(),
    val buttonTonalBrand: ButtonColors = ButtonColors(),
    val buttonOutlined: ButtonColors = ButtonColors(),
    val buttonOutlinedBrand: ButtonColors = ButtonColors(),

    val buttonPolling: ButtonColors = ButtonColors(),

    val inputBg: Color = Color.Unspecified,
    val inputBorder: Color = Color.Unspecified,

    val buttonContent: Color = Color.Unspecified,

    val buttonLinkContent: Color = Color.Unspecified,
    val buttonLinkContentColored: Color = Color.Unspecified,

    val buttonPassiveBg: Pair<Color, Color> = Pair(Color.Unspecified, Color.Unspecified),

    val dialogHeaderBg: Color = Color.Unspecified,
    val dialogHeaderContent: Color =  Color.Unspecified,

    val placeholderBg: Color = Color.Unspecified,
    val placeholderBgAccent: Color = Color.Unspecified,

    val divider: Color = Color.Unspecified,
    val profileMale: Color = Color.Unspecified,
    val profileFemale: Color = Color.Unspecified,
    val profileVipFg: Color = Color.Unspecified,
    val profileVipBg: Color = Color.Unspecified,
    val profileMarkedFg: Color = Color.Unspecified,
    val profileMarkedBg: Color = Color.Unspecified,
    val profileNotifyBg: Color = Color.Unspecified,
    val profileBubbleBg: Color = Color.Unspecified,
    val profileBubbleBgAlter: Color = Color.Unspecified,
    val profileBubbleBorder: Color = Color.Unspecified,
    val profileFlagBorder: Color = Color.Unspecified,
    val profileOnline: Color = Color.Unspecified,

    val iconSecondary: Color = Color.Unspecified,

    val badgeFg: Color = Color.Unspecified,
    val badgeBg: Color = Color.Unspecified,

    val switchChecked: Color = Color.Unspecified,
    val switchUnchecked: Color = Color.Unspecified,
    val switchThumb: Color = Color.Unspecified,

    val background: Color = Color.Unspecified,
    val textPrimary: Color = Color.Unspecified,
    val statusBarContent: Color = Color.Unspecified,
    val statusBarBackground: Color = Color.Unspecified,
    val passiveButton: ButtonColors = ButtonColors(),
    val chipBackground: Color = Color.Unspecified,
    val chipBackgroundActive: Color = Color.Unspecified,
    val disabled: Color = Color.Unspecified,
)
