/*
 * Builds the app's Compose buttons on one private renderer, SizedButton. Each public variant picks
 * a ButtonColors2 palette from AppTheme by style, maps it into Material ButtonColors, and may add
 * a border or pressed-state colors before delegating. SizedButton sets height and width from
 * ComponentSize and draws a Material Button with empty content for background, border and ripple.
 * Over it, a centered Row shows a spinner, or an icon, text and badge. OutlinedButton and
 * TonalButton own a MutableInteractionSource and pass that same instance down, so presses on the
 * Button reach the colors they computed.
 */
package app.ui.components

import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.theme.ButtonColors2
import app.theme.ThemeRipple

/**
 * Filled button whose colors come straight from the chosen palette; it is the only public variant
 * that exposes loading, which swaps the content for a spinner and ignores clicks.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ComponentSize = ComponentSize.M,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    customColors: ButtonColors2? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    fixedWidth: Boolean = true,
    dp: Dp? = null,
    painter: Painter? = null,
    badge: Int? = null,
    onClick: () -> Unit
) {

    // Only CUSTOM reads customColors; for PRIMARY, BRAND and DANGER the argument is ignored, and a
    // null customColors falls back to a default-constructed ButtonColors2.
    val btnColors = when (style) {
        ButtonStyle.PRIMARY -> AppTheme.colors.buttonPrimary
        ButtonStyle.BRAND -> AppTheme.colors.buttonBrand
        ButtonStyle.DANGER -> AppTheme.colors.buttonDanger
        ButtonStyle.CUSTOM -> customColors ?: ButtonColors2()
    }
    // Pressed feedback here comes only from the ripple in the palette's active background; unlike
    // OutlinedButton and TonalButton, no color changes on press.
    val rippleColor = btnColors.backgroundActive

    // Material picks the enabled or disabled pair from this by the enabled flag; SizedButton reads
    // the same object for the overlaid icon and text, so they follow these colors too.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = btnColors.background,
        contentColor = btnColors.content,
        disabledBackgroundColor = btnColors.backgroundDisabled,
        disabledContentColor = btnColors.contentDisabled
    )

    // No interaction source is passed, so SizedButton creates and remembers its own.
    SizedButton(
        modifier = modifier,
        text = text,
        size = size,
        enabled = enabled,
        loading = loading,
        colors = colors,
        stroke = null,
        rippleColor = rippleColor,
        fixedWidth = fixedWidth,
        dp = dp,
        painter = painter,
        badge = badge,
        onClick = onClick
    )
}

/**
 * Dialog action in DIALOG size with 24dp side padding and free width: it is at least 200dp wide
 * and grows with its label, e.g. a 180dp label gives 180 + 2×24 = 228dp.
 */
@Composable
fun DialogFilledButton(
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.BRAND,
    enabled: Boolean = true,
    tonal: Boolean = false,
    onClick: () -> Unit
) {
    // tonal selects the secondary palette through TonalButton; otherwise a filled PrimaryButton in
    // the given style, which defaults to BRAND here.
    if (!tonal) {
        PrimaryButton(
            text = text,
            modifier = modifier,
            size = ComponentSize.DIALOG,
            style = style,
            customColors = null,
            enabled = enabled,
            loading = false,
            fixedWidth = false,
            dp = 24.dp,
            painter = null,
            badge = null,
            onClick = onClick
        )
    } else {
        TonalButton(
            modifier = modifier,
            text = text,
            size = ComponentSize.DIALOG,
            style = style,
            color = null,
            enabled = enabled,
            fixedWidth = false,
            dp = 24.dp,
            painter = null,
            badge = null,
            inverted = false,
            onClick = onClick
        )
    }
}

@Composable
fun DialogLinkButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Held at 48dp, the same height as the DIALOG-size buttons.
    LinkButton(
        text = text,
        modifier = modifier.height(48.dp),
        enabled = enabled,
        compact = false,
        onClick = onClick
    )
}

/**
 * Ghost button with a border whose color tracks the content color, also while pressed. BRAND
 * selects the ghost brand palette; any other style, DANGER and CUSTOM included, uses the plain
 * ghost palette.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ComponentSize = ComponentSize.M,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    fixedWidth: Boolean = true,
    dp: Dp? = null,
    painter: Painter? = null,
    badge: Int? = null,
    onClick: () -> Unit
) {

    val btnColors = if (style == ButtonStyle.BRAND) AppTheme.colors.buttonGhostBrand else AppTheme.colors.buttonGhost
    val rippleColor = btnColors.backgroundActive
    // Passed to SizedButton so the Button writes press interactions into it, and this composable
    // recomposes when pressed changes.
    val source = remember { MutableInteractionSource() }

    val pressed = source.collectIsPressedAsState().value
    // Only XL and L get the 1.5dp stroke; every other size, icon sizes included, uses 1dp.
    val borderThickness = if (size == ComponentSize.XL || size == ComponentSize.L) 1.5.dp else 1.dp

    // Pressing swaps in contentActive for the label and, through the border below, for the outline
    // as well.
    val contentColor = if (pressed) btnColors.contentActive else btnColors.content
    // Disabled, the outline takes contentDisabled, the same color buttonColors uses for disabled
    // content.
    val border = BorderStroke(
        borderThickness,
        if (enabled) contentColor else btnColors.contentDisabled
    )

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = btnColors.background,
        contentColor = contentColor,
        disabledBackgroundColor = btnColors.backgroundDisabled,
        disabledContentColor = btnColors.contentDisabled
    )

    SizedButton(
        modifier = modifier,
        text = text,
        size = size,
        enabled = enabled,
        source = source,
        colors = colors,
        stroke = border,
        rippleColor = rippleColor,
        fixedWidth = fixedWidth,
        dp = dp,
        painter = painter,
        badge = badge,
        onClick = onClick
    )
}

/**
 * Icon-only tonal button: no text, zero side padding so the icon centers in the square box
 * (ICON_M: 24dp icon in 40dp), and fixedWidth keeps its default true.
 */
@Composable
fun TonalIconButton(
    painter: Painter,
    modifier: Modifier = Modifier,
    size: ComponentSize = ComponentSize.ICON_M,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    color: Color? = null,
    enabled: Boolean = true,
    inverted: Boolean = false,
    onClick: () -> Unit
) {
    return TonalButton(
        modifier = modifier,
        text = null,
        size = size,
        style = style,
        color = color,
        enabled = enabled,
        dp = 0.dp,
        painter = painter,
        badge = null,
        inverted = inverted,
        onClick = onClick
    )
}

/**
 * Button on the secondary palette with optional inversion: inverted, the palette's content color
 * fills the background and its background color draws the content.
 */
@Composable
fun TonalButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ComponentSize = ComponentSize.M,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    color: Color? = null,
    enabled: Boolean = true,
    fixedWidth: Boolean = true,
    dp: Dp? = null,
    painter: Painter? = null,
    badge: Int? = null,
    inverted: Boolean = false,
    onClick: () -> Unit
) {

    // As in OutlinedButton, only BRAND changes the palette.
    val btnColors = if (style == ButtonStyle.BRAND) AppTheme.colors.buttonSecondaryBrand else AppTheme.colors.buttonSecondary
    val rippleColor = btnColors.backgroundActive
    val source = remember { MutableInteractionSource() }
    val pressed = source.collectIsPressedAsState().value

    // The two sets differ only in the enabled pair, where pressed uses contentActive and idle uses
    // content: so a press changes the background only when inverted and the label only when not
    // inverted. Disabled pairs are identical in both.
    val colors = if (pressed) ButtonDefaults.buttonColors(
        backgroundColor = if (!inverted) btnColors.background else btnColors.contentActive,
        contentColor = color ?: if (inverted) btnColors.background else btnColors.contentActive,
        disabledBackgroundColor = if (!inverted) btnColors.backgroundDisabled else btnColors.contentDisabled,
        disabledContentColor = if (!inverted) btnColors.contentDisabled else btnColors.backgroundDisabled
    )
    else ButtonDefaults.buttonColors(
        backgroundColor = if (!inverted) btnColors.background else btnColors.content,
        contentColor = color ?: if (inverted) btnColors.background else btnColors.content,
        disabledBackgroundColor = if (!inverted) btnColors.backgroundDisabled else btnColors.contentDisabled,
        disabledContentColor = if (!inverted) btnColors.contentDisabled else btnColors.backgroundDisabled
    )

    SizedButton(
        modifier = modifier,
        text = text,
        size = size,
        enabled = enabled,
        source = source,
        colors = colors,
        stroke = null,
        rippleColor = rippleColor,
        fixedWidth = fixedWidth,
        dp = dp,
        painter = painter,
        badge = badge,
        onClick = onClick
    )
}

/**
 * Compact filled button on the polling palette; loading, width mode, padding and badge keep
 * SizedButton's defaults, so at XS it is a fixed 120×32dp box with 18dp side padding.
 */
@Composable
fun PollingButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ComponentSize = ComponentSize.XS,
    enabled: Boolean = true,
    painter: Painter? = null,
    onClick: () -> Unit
) {

    val btnColors = AppTheme.colors.buttonPolling
    val rippleColor = btnColors.backgroundActive

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = btnColors.background,
        contentColor = btnColors.content,
        disabledBackgroundColor = btnColors.backgroundDisabled,
        disabledContentColor = btnColors.contentDisabled
    )

    SizedButton(
        modifier = modifier,
        text = text,
        size = size,
        enabled = enabled,
        colors = colors,
        stroke = null,
        rippleColor = rippleColor,
        painter = painter,
        onClick = onClick
    )
}

/**
 * Shared renderer: sizes a Box, draws the Material Button inside it and overlays the content Row.
 * None of the callers here pass shape, style or flat, so these always take the theme shape, theme
 * button typography and no elevation.
 */
@Composable
private fun SizedButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    size: ComponentSize = ComponentSize.M,
    enabled: Boolean = true,
    loading: Boolean = false,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    stroke: BorderStroke? = ButtonDefaults.outlinedBorder,
    rippleColor: Color = MaterialTheme.colors.secondary,
    shape: Shape = AppTheme.shapes.button,
    style: TextStyle = AppTheme.typography.button,
    flat: Boolean = true,
    fixedWidth: Boolean = true,
    dp: Dp? = null,
    painter: Painter? = null,
    badge: Int? = null,
    onClick: () -> Unit
) {

    // The ICON_* heights equal their widths below, so icon sizes render as squares of 32, 40 and
    // 56dp.
    val height = when (size) {
        ComponentSize.XL -> 48.dp
        ComponentSize.L -> 48.dp
        ComponentSize.M -> 40.dp
        ComponentSize.S -> 36.dp
        ComponentSize.XS -> 32.dp
        ComponentSize.ICON_S -> 32.dp
        ComponentSize.ICON_M -> 40.dp
        ComponentSize.ICON_L -> 56.dp
        ComponentSize.DIALOG -> 48.dp
        ComponentSize.DIALOG_NEW -> 48.dp
    }

    // Exact width with fixedWidth, a minimum width otherwise.
    val width = when (size) {
        ComponentSize.XL -> 328.dp
        ComponentSize.L -> 300.dp
        ComponentSize.M -> 190.dp
        ComponentSize.S -> 158.dp
        ComponentSize.XS -> 120.dp
        ComponentSize.ICON_S -> 32.dp
        ComponentSize.ICON_M -> 40.dp
        ComponentSize.ICON_L -> 56.dp
        ComponentSize.DIALOG -> 200.dp
        ComponentSize.DIALOG_NEW -> 138.dp
    }

    // Example: M with fixedWidth gives a 190×40dp box; without it the height is 40dp and the width
    // at least 190dp.
    val buttonModifier = modifier.height(height).let { m ->
        if (fixedWidth) {
            m.width(width)
        } else {
            m.widthIn(min = width)
        }
    }


    Box(
        modifier = Modifier
            .then(buttonModifier)
    ) {

        // The button only draws background, border and ripple; the content row is laid over it.
        CompositionLocalProvider(
            LocalRippleConfiguration provides ThemeRipple(rippleColor).createRippleConfiguration(
                isSystemInDarkTheme()
            )
        ) {
            // Clicks are dropped while loading, but enabled stays as given, so a loading button
            // keeps its enabled colors and ripple.
            Button(
                onClick = { if (!loading) onClick() },
                modifier = Modifier.matchParentSize(),
                enabled = enabled,
                interactionSource = source,
                elevation = if (flat) null else ButtonDefaults.elevation(),
                shape = shape,
                border = stroke,
                colors = colors,
                content = {}
            )
        }

        // Read from the same ButtonColors as the Button, so the overlay matches the enabled or
        // disabled state; OutlinedButton and TonalButton rebuild this object on press, so it
        // follows pressed colors too.
        val contentColor by colors.contentColor(enabled)
        // Used only to draw the badge in the button's background color.
        val backgroundColor by colors.backgroundColor(enabled)

        // matchParentSize does not add to the Box size, so with fixedWidth the Row just fills the
        // fixed box; without it fillMaxHeight lets the Row's measured width, padding included,
        // widen the Box past its minimum.
        val contentModifier =
            (if (fixedWidth) Modifier.matchParentSize() else Modifier.fillMaxHeight())
                .padding(horizontal = dp ?: 18.dp)
                .align(Alignment.Center)

        // Icon and Text take their default color and alpha from these locals, so the overlay draws
        // in the button's current content color.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalContentAlpha provides contentColor.alpha
        ) {

            Row(
                modifier = contentModifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The spinner takes the place of icon, text and badge, at 24dp whatever the button
                // size.
                if (loading) {

                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = contentColor,
                        strokeWidth = 2.dp,
                        strokeCap = StrokeCap.Round
                    )
                } else {

                    // A null painter leaves out both the icon and its spacer.
                    painter?.let {

                        // Only ICON_* sizes set an icon size; others leave Icon at its own default
                        // size.
                        val imageModifier = when (size) {
                            ComponentSize.ICON_S -> {
                                Modifier.size(16.dp)
                            }

                            ComponentSize.ICON_M -> {
                                Modifier.size(24.dp)
                            }

                            ComponentSize.ICON_L -> {
                                Modifier.size(26.dp)
                            }
                            else -> {
                                Modifier
                            }
                        }

                        Icon(
                            painter = it,
                            contentDescription = null,
                            modifier = imageModifier
                        )

                        // The 8dp gap appears only when both icon and text are shown.
                        if (text != null) {
                            Spacer(Modifier.width(8.dp))
                        }
                    }

                    // The badge sits inside this text branch, so without text no badge is drawn.
                    text?.let {

                        // Replaces only the font size of the button style; ICON_* sizes map to
                        // 0sp.
                        val textSize = when (size) {
                            ComponentSize.ICON_S -> 0.sp
                            ComponentSize.ICON_M -> 0.sp
                            ComponentSize.ICON_L -> 0.sp
                            ComponentSize.XL -> 18.sp
                            ComponentSize.L -> 18.sp
                            ComponentSize.M -> 16.sp
                            ComponentSize.S -> 16.sp
                            ComponentSize.XS -> 15.sp
                            ComponentSize.DIALOG -> 16.sp
                            ComponentSize.DIALOG_NEW -> 18.sp
                        }

                        // One line without wrapping; with fixedWidth a label is ellipsized once it
                        // passes the width less side padding, e.g. M: 190 − 2×18 = 154dp, less any
                        // icon and spacer.
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = style.copy(fontSize = textSize)
                        )
                        badge?.let { text ->
                            Spacer(Modifier.width(8.dp))
                            // The badge circle inverts the button's colors: filled with the
                            // content color, drawing in the background color.
                            Surface(
                                shape = CircleShape,
                                color = contentColor,
                                contentColor = backgroundColor,
                                modifier = Modifier.size(18.dp)
                            ) {
                                // BadgeContent draws the badge number inside the 18dp circle.
                                BadgeContent(text)
                            }
                        }
                    }
                }
            }
        }
    }
}
