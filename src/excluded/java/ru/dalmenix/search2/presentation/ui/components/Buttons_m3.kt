/*
 * Provides Compose buttons in filled, tonal and outlined variants, all drawn by one private
 * builder, SizedButton. Each public wrapper picks a colour palette from MainTheme.colors by
 * ButtonStyle. It turns that palette into ButtonColors, a ripple tint and, for outlined buttons, a
 * border, then passes them to SizedButton with the caller's size, label, icon, count and click
 * handler. SizedButton stacks two layers in a Box: a Material Button stretched to the Box that
 * draws shape, fill, border and ripple and takes the clicks, and a Row on top that lays out icon,
 * label and count badge. Tonal and outlined wrappers pass down their own MutableInteractionSource
 * so they can read presses on that Button and recolour.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.R
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.utils.TintRippleTheme

/**
 * Шаблоны кнопок:
 * - Primary
 * - Tonal
 * - Outlined
 */
@Suppress("UseCheckNotNull")
@Composable
private fun SizedButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedBorder,
    rippleColor: Color = MaterialTheme.colors.secondary,
    shape: Shape = MainTheme.shapes.button,
    textStyle: TextStyle = MainTheme.typography.buttonLabel,
    isFlat: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null, // null - default padding
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit,
) {
    // Height depends only on buttonSize, whether or not the width is fixed. XL and L share 48 dp,
    // and the icon sizes match their fixed widths, so ICON gives a 40 × 40 dp square.
    val height: Dp = when(buttonSize) {
        ButtonSize.XL -> 48.dp
        ButtonSize.L -> 48.dp
        ButtonSize.M -> 40.dp
        ButtonSize.S -> 36.dp
        ButtonSize.XS -> 32.dp
        ButtonSize.ICON -> 40.dp
        ButtonSize.ICON_L -> 56.dp
    }
    // Shadows the modifier parameter. The caller's modifier comes first, so a height the caller
    // sets constrains the height appended after it and wins: a caller height of 60 dp keeps an M
    // button 60 dp tall instead of 40 dp.
    var modifier = Modifier
        .then(modifier)
        .height(height)

    // width
    if (isWidthFixed) {
        // Applied only when isWidthFixed; otherwise no width is set and the Box takes the width of
        // the content Row below. For example, M yields a 190 × 40 dp button; a width in the
        // caller's modifier, which comes earlier in the chain, still takes precedence.
        val width: Dp = when(buttonSize) {
            ButtonSize.XL -> 328.dp
            ButtonSize.L -> 300.dp
            ButtonSize.M -> 190.dp
            ButtonSize.S -> 158.dp
            ButtonSize.XS -> 120.dp
            ButtonSize.ICON -> 40.dp
            ButtonSize.ICON_L -> 56.dp
        }
        modifier = modifier
            .width(width)
    }

    // Both children are stacked. The Button uses matchParentSize, so it never decides the Box size
    // and only copies the size set by the modifier or by the content Row.
    Box(modifier = modifier) {
        // First layer: background
        CompositionLocalProvider(LocalRippleTheme provides TintRippleTheme(rippleColor)) {
            // The Button is the only layer with click handling, so taps on the label Row above
            // reach it. Elevation is null when isFlat, and no wrapper here overrides the default
            // true, so every variant is flat. The ripple tint is provided through LocalRippleTheme
            // around this Button only, leaving the content layer untouched.
            Button(
                modifier = Modifier.matchParentSize(),
                onClick = onClick,
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = if (isFlat) null else
                    ButtonDefaults.elevation(),
                shape = shape,
                border = border,
                colors = colors,
                content = { SizedButtonBackdrop() }
            )
        }

        // Read from the same colors given to the Button, so the content layer follows the enabled
        // state; backgroundColor is used only as the inner colour of the count badge.
        val contentColor by colors.contentColor(enabled)
        val backgroundColor by colors.backgroundColor(enabled)

        // Second layer for content
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalContentAlpha provides contentColor.alpha
        ) {
            // With a fixed width the Row fills the Box and centres its items. Without a fixed
            // width the Row wraps its content, and that width plus horizontalPadding on each side
            // (18 dp unless given) becomes the button width. Zero padding, as TonalIconButton
            // passes, centres the icon of a square button with no inset.
            Row(
                modifier = (if (isWidthFixed) Modifier.matchParentSize() else Modifier.fillMaxHeight())
                    .padding(horizontal = horizontalPadding ?: 18.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon comes first; a null icon skips both it and the gap that follows it.
                icon?.let {
                    // ICON and ICON_L force 24 and 26 dp icons; other sizes apply no size modifier
                    // and leave the Icon to its default sizing.
                    val iconModifier: Modifier = when (buttonSize) {
                        ButtonSize.ICON -> Modifier.size(24.dp)
                        ButtonSize.ICON_L -> Modifier.size(26.dp)
                        else -> Modifier
                    }
                    Icon(
                        painter = it, contentDescription = null, modifier = iconModifier,
                    )
                    // The 8 dp gap is added only when a label follows, so an icon-only button
                    // stays centred.
                    if (text != null) {
                        Spacer(Modifier.width(8.dp))
                    }
                }
                // The label and the count badge both live in this branch, so a count passed
                // without text is never shown.
                if (text != null) {
                    // Overrides only the font size of textStyle per buttonSize; S, for example,
                    // keeps the theme's label style but at 16 sp. The two icon sizes map to 0 sp.
                    val fontSize: TextUnit = when (buttonSize) {
                        ButtonSize.XL -> 18.sp
                        ButtonSize.L -> 18.sp
                        ButtonSize.M -> 16.sp
                        ButtonSize.S -> 16.sp
                        ButtonSize.XS -> 15.sp
                        ButtonSize.ICON_L -> 0.sp
                        ButtonSize.ICON -> 0.sp
                    }
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyle
                            .copy(fontSize = fontSize)
                    )
                    // The badge follows the label after the same 8 dp gap as the icon.
                    if (count != null) {
                        Spacer(Modifier.width(8.dp))
                        // The badge inverts the button colours: the 18 dp circle is filled with
                        // the content colour and its inner content uses the button background. On
                        // a filled button the circle is label-coloured and the number takes the
                        // fill colour.
                        Surface(
                            modifier = Modifier.size(18.dp),
                            shape = CircleShape,
                            color = contentColor,
                            contentColor = backgroundColor
                        ) {
                            SizedButtonCount(count)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Filled button. The fill, disabled fill, content and disabled content all come from the palette
 * chosen by buttonStyle, and the palette's backgroundActive becomes the ripple tint. No border is
 * drawn, and SizedButton's own default interaction source is used because nothing here depends on
 * the pressed state.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null, // null - default padding
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit,
) {
    // Each of the three styles, DANGER included, has its own filled palette.
    val buttonFilled = when (buttonStyle) {
        ButtonStyle.PRIMARY -> MainTheme.colors.buttonFilled
        ButtonStyle.BRAND -> MainTheme.colors.buttonFilledBrand
        ButtonStyle.DANGER -> MainTheme.colors.buttonFilledDanger
    }
    // backgroundActive never colours the button itself; it is used only as the ripple tint.
    val backgroundActive = buttonFilled.backgroundActive

    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonFilled.background,
            disabledBackgroundColor = buttonFilled.backgroundDisabled,
            contentColor = buttonFilled.content,
            disabledContentColor = buttonFilled.contentDisabled
        ),
        border = null,
        rippleColor = backgroundActive,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

/**
 * Outlined button whose border and label recolour while pressed and when disabled, using a palette
 * chosen by buttonStyle.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit,
) {
    // Only BRAND has its own outlined palette; DANGER falls back to the PRIMARY one.
    val buttonOutlined = when (buttonStyle) {
        ButtonStyle.BRAND -> MainTheme.colors.buttonOutlinedBrand
        ButtonStyle.PRIMARY, ButtonStyle.DANGER -> MainTheme.colors.buttonOutlined
    }
    val backgroundActive = buttonOutlined.backgroundActive

    // Created here and passed into SizedButton so the Material Button reports its presses into it.
    // collectIsPressedAsState then recomposes this wrapper with the pressed border and content
    // colours while the press lasts.
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()
    // Larger sizes get a thicker outline: XL and L use 1.5 dp and all other sizes 1 dp.
    val borderWidth = when (buttonSize) {
        ButtonSize.XL -> 1.5.dp
        ButtonSize.L -> 1.5.dp
        else -> 1.dp
    }
    // Disabled takes priority over pressed, so a disabled button keeps contentDisabled even if a
    // press is reported. Border and content draw on the same palette colours, so the outline and
    // the label change together.
    val border = BorderStroke(
        width = borderWidth,
        color = when {
            !enabled -> buttonOutlined.contentDisabled
            isPressed -> buttonOutlined.contentActive
            else -> buttonOutlined.content
        }
    )

    // The explicit border replaces SizedButton's default outlinedBorder.
    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        interactionSource = source,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonOutlined.background,
            disabledBackgroundColor = buttonOutlined.backgroundDisabled,
            contentColor = if (isPressed) buttonOutlined.contentActive else buttonOutlined.content,
            disabledContentColor = buttonOutlined.contentDisabled
        ),
        rippleColor = backgroundActive,
        border = border,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

/**
 * Tonal button that takes its colours from a tonal palette and can swap the background and content
 * roles through invertedColors.
 */
@Suppress("LongParameterList")
@Composable
fun TonalButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    invertedColors: Boolean = false,
    onClick: () -> Unit,
) {
    // As in the outlined variant, DANGER shares the PRIMARY tonal palette.
    val buttonTonal = when (buttonStyle) {
        ButtonStyle.BRAND -> MainTheme.colors.buttonTonalBrand
        ButtonStyle.PRIMARY, ButtonStyle.DANGER -> MainTheme.colors.buttonTonal
    }
    val backgroundActive = buttonTonal.backgroundActive
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()
    // The two ButtonColors sets differ only in their enabled colours: the pressed set uses
    // contentActive where the idle set uses content. With invertedColors the roles swap, so an
    // inverted button that is pressed gets a contentActive background with background-coloured
    // content. When disabled, an inverted button uses a contentDisabled fill with
    // backgroundDisabled content, whether pressed or not.
    val colors = if (isPressed) ButtonDefaults.buttonColors(
        backgroundColor = if (!invertedColors) buttonTonal.background else buttonTonal.contentActive,
        disabledBackgroundColor = if (!invertedColors) buttonTonal.backgroundDisabled else buttonTonal.contentDisabled,
        contentColor = if (!invertedColors) buttonTonal.contentActive else buttonTonal.background,
        disabledContentColor = if (!invertedColors) buttonTonal.contentDisabled else buttonTonal.backgroundDisabled
    ) else ButtonDefaults.buttonColors(
        backgroundColor = if (!invertedColors) buttonTonal.background else buttonTonal.content,
        disabledBackgroundColor = if (!invertedColors) buttonTonal.backgroundDisabled else buttonTonal.contentDisabled,
        contentColor = if (!invertedColors) buttonTonal.content else buttonTonal.background,
        disabledContentColor = if (!invertedColors) buttonTonal.contentDisabled else buttonTonal.backgroundDisabled
    )

    // border = null removes SizedButton's default outline, and the shared source feeds isPressed
    // above.
    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        interactionSource = source,
        colors = colors,
        border = null,
        rippleColor = backgroundActive,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

/**
 * Square tonal icon button: a TonalButton with no text or count and zero horizontal padding. At
 * the default ICON size it is 40 × 40 dp with a 24 dp icon.
 */
@Suppress("LongParameterList")
@Composable
fun TonalIconButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    buttonSize: ButtonSize = ButtonSize.ICON,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    invertedColors: Boolean = false,
    onClick: () -> Unit,
) {
    // isWidthFixed keeps its default true, so the square size comes from the fixed ICON or ICON_L
    // dimensions.
    TonalButton(
        modifier = modifier,
        text = null,
        buttonSize = buttonSize,
        buttonStyle = buttonStyle,
        enabled = enabled,
        horizontalPadding = 0.dp,
        icon = icon,
        count = null,
        invertedColors = invertedColors,
        onClick = onClick
    )
}

/**
 * Preview sheet showing every wrapper in enabled and disabled pairs. Each row changes one option:
 * plain, with count, with icon, with icon and count, icon size, then BRAND, plus DANGER for the
 * filled variant.
 */
@Composable
private fun PreviewButtons() {
    // Wrapped in MainTheme so the buttons read their palettes, shapes and typography from it.
    MainTheme {
        Column(
            modifier = Modifier
                .background(MainTheme.colors.background)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Spacer(Modifier.height(24.dp))

            // Primary Buttons
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    text = "Primary M",
                    onClick = {}
                )
                PrimaryButton(
                    enabled = false,
                    text = "Primary M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    text = "Primary M",
                    count = 7,
                    onClick = {}
                )
                PrimaryButton(
                    enabled = false,
                    text = "Primary M",
                    count = 7,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    text = "Primary M",
                    onClick = {}
                )
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    enabled = false,
                    text = "Primary M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    text = "Primary M",
                    count = 7,
                    onClick = {}
                )
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    enabled = false,
                    text = "Primary M",
                    count = 7,
                    onClick = {}
                )
            }
            // Icon-only rows pass no text, so the ICON size gives a 40 dp square holding only the
            // icon.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    onClick = {}
                )
                PrimaryButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    enabled = false,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    onClick = {}
                )
                PrimaryButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    enabled = false,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                PrimaryButton(
                    text = "DANGER",
                    buttonStyle = ButtonStyle.DANGER,
                    onClick = {}
                )
                PrimaryButton(
                    text = "DANGER",
                    buttonStyle = ButtonStyle.DANGER,
                    enabled = false,
                    onClick = {}
                )
            }
            // Spacers of 32 dp separate the groups, on top of the Column's 16 dp spacing.
            Spacer(Modifier.height(32.dp))

            // Tonal Buttons
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    text = "Tonal M",
                    onClick = {}
                )
                TonalButton(
                    enabled = false,
                    text = "Tonal M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    text = "Tonal M",
                    count = 7,
                    onClick = {}
                )
                TonalButton(
                    enabled = false,
                    text = "Tonal M",
                    count = 7,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    text = "Tonal M",
                    onClick = {}
                )
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    enabled = false,
                    text = "Tonal M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    text = "Tonal M",
                    count = 7,
                    onClick = {}
                )
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    enabled = false,
                    text = "Tonal M",
                    count = 7,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    onClick = {}
                )
                TonalButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    enabled = false,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                TonalButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    onClick = {}
                )
                TonalButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    enabled = false,
                    onClick = {}
                )
            }
            Spacer(Modifier.height(32.dp))

            // Outlined Buttons
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    text = "Outlined M",
                    onClick = {}
                )
                OutlinedButton(
                    enabled = false,
                    text = "Outlined M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    text = "Outlined M",
                    count = 7,
                    onClick = {}
                )
                OutlinedButton(
                    enabled = false,
                    text = "Outlined M",
                    count = 7,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_mail_24),
                    text = "Outlined M",
                    onClick = {}
                )
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_mail_24),
                    enabled = false,
                    text = "Outlined M",
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    text = "Outlined M",
                    count = 7,
                    onClick = {}
                )
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    enabled = false,
                    text = "Outlined M",
                    count = 7,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    onClick = {}
                )
                OutlinedButton(
                    icon = painterResource(R.drawable.dc_profile_24),
                    buttonSize = ButtonSize.ICON,
                    enabled = false,
                    onClick = {}
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                OutlinedButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    onClick = {}
                )
                OutlinedButton(
                    text = "BRAND",
                    buttonStyle = ButtonStyle.BRAND,
                    enabled = false,
                    onClick = {}
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Both previews render the same sheet and differ only in uiMode: night here, day in the preview
 * below.
 */
@Preview(
    name = "Кнопки (dark)",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun PreviewDark() {
    PreviewButtons()
}

@Preview(
    name = "Кнопки (light)",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun PreviewLight() {
    PreviewButtons()
}
