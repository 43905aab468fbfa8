/*
 * Reusable Compose buttons. Each public button picks a colour set from MainTheme by its style,
 * builds ButtonColors and an optional border, and passes everything to the private SizedButton.
 * SizedButton gives a Box a size from ButtonSize, fills it with an empty Material Button that
 * draws the background, border and ripple and takes clicks, and lays a Row on top with a spinner,
 * or with an icon, text and count badge. The outlined and tonal buttons create their own
 * interaction source and pass it down, so the press state they read follows presses on the inner
 * Button. The two previews show only an empty themed surface.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.TintRippleTheme

/**
 * Picks PrimaryButton or TonalButton by isTonal. Both use the DIALOG size, which is 48dp tall with
 * a 200dp minimum width, because isWidthFixed is false. Both also use 24dp side padding, so long
 * labels make the button wider rather than being cut off early.
 */
@Composable
fun DialogFilledButton(
    text: String,
    modifier: Modifier = Modifier,
    buttonStyle: ButtonStyle = ButtonStyle.BRAND,
    enabled: Boolean = true,
    isTonal: Boolean = false,
    onClick: () -> Unit,
) {
    if (!isTonal) {
        PrimaryButton(
            modifier = modifier,
            text = text,
            buttonSize = ButtonSize.DIALOG,
            buttonStyle = buttonStyle,
            enabled = enabled,
            isLoading = false,
            isWidthFixed = false,
            horizontalPadding = 24.dp,
            onClick = onClick
        )
    } else {
        // The tonal branch has no loading flag to pass, because TonalButton has no such parameter.
        TonalButton(
            modifier = modifier,
            text = text,
            buttonSize = ButtonSize.DIALOG,
            buttonStyle = buttonStyle,
            enabled = enabled,
            isWidthFixed = false,
            horizontalPadding = 24.dp,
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
    // The 48dp height comes after the caller's modifier in the chain, so any size the caller sets
    // is applied first.
    LinkButton(
        text = text,
        enabled = enabled,
        modifier = Modifier.then(modifier).height(48.dp),
        onClick = onClick
    )
}

/**
 * DANGER has no outlined colour set of its own and falls back to the PRIMARY one. The stroke is
 * 1.5dp for XL and L and 1dp for every other size.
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
    onClick: () -> Unit
) {
    val buttonColor = when (buttonStyle) {
        ButtonStyle.PRIMARY -> MainTheme.colors.buttonOutlined
        ButtonStyle.BRAND -> MainTheme.colors.buttonOutlinedBrand
        ButtonStyle.DANGER -> MainTheme.colors.buttonOutlined
    }
    val rippleColor = buttonColor.backgroundActive
    // This same source is given to SizedButton and reaches the inner Button. Without it, pressed
    // would never become true, and the border and content colours would not change while the
    // button is held down.
    val interactionSource = remember { MutableInteractionSource() }

    val pressed = interactionSource.collectIsPressedAsState()
    val strokeWidth = when (buttonSize) {
        ButtonSize.XL -> 1.5.dp
        ButtonSize.L -> 1.5.dp
        else -> 1.dp
    }

    val border: BorderStroke
    val colors: ButtonColors
    // While pressed, the border and the label use contentActive instead of content. When the
    // button is disabled, the border uses contentDisabled in both states.
    if (pressed.value) {
        border = BorderStroke(
            strokeWidth,
            if (enabled) buttonColor.contentActive else buttonColor.contentDisabled
        )
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor.background,
            contentColor = buttonColor.contentActive,
            disabledBackgroundColor = buttonColor.backgroundDisabled,
            disabledContentColor = buttonColor.contentDisabled
        )
    } else {
        border = BorderStroke(
            strokeWidth,
            if (enabled) buttonColor.content else buttonColor.contentDisabled
        )
        colors = ButtonDefaults.buttonColors(
            backgroundColor = buttonColor.background,
            contentColor = buttonColor.content,
            disabledBackgroundColor = buttonColor.backgroundDisabled,
            disabledContentColor = buttonColor.contentDisabled
        )
    }

    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
        border = border,
        rippleColor = rippleColor,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

/**
 * Uses one fixed colour set with no border. The caller cannot set width, padding or a count, so
 * SizedButton's defaults apply: a fixed width and 18dp padding. At the default XS size that gives
 * a 120x32dp button.
 */
@Composable
fun PollingButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.XS,
    enabled: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit
) {
    val buttonColor = MainTheme.colors.buttonPolling
    val rippleColor = buttonColor.backgroundActive

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonColor.background,
        contentColor = buttonColor.content,
        disabledBackgroundColor = buttonColor.backgroundDisabled,
        disabledContentColor = buttonColor.contentDisabled
    )

    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        colors = colors,
        border = null,
        rippleColor = rippleColor,
        icon = icon,
        onClick = onClick
    )
}

/**
 * Light-mode preview of the shared preview body.
 */
@Preview(name = "Кнопки (light)", showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun PreviewLight() {
    PreviewButtons()
}

/**
 * Dark-mode preview of the same body, differing only in uiMode.
 */
@Preview(name = "Кнопки (dark)", showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDark() {
    PreviewButtons()
}

@Composable
private fun PreviewButtons() {
    // The theme wraps empty content, so the previews show no buttons.
    MainTheme {}
}

/** Кнопка заливка */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit
) {
    // Unlike the outlined and tonal buttons, DANGER here has its own colour set. No interaction
    // source is passed, so SizedButton remembers its own, and pressing changes only the ripple,
    // not the colours.
    val buttonColor = when (buttonStyle) {
        ButtonStyle.PRIMARY -> MainTheme.colors.buttonFilled
        ButtonStyle.BRAND -> MainTheme.colors.buttonFilledBrand
        ButtonStyle.DANGER -> MainTheme.colors.buttonFilledDanger
    }
    val rippleColor = buttonColor.backgroundActive

    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonColor.background,
        contentColor = buttonColor.content,
        disabledBackgroundColor = buttonColor.backgroundDisabled,
        disabledContentColor = buttonColor.contentDisabled
    )

    // Of the public buttons shown here, only this one forwards isLoading to SizedButton.
    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        isLoading = isLoading,
        colors = colors,
        border = null,
        rippleColor = rippleColor,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

/**
 * Two layers share one Box. The lower layer is a Material Button with empty content, sized to the
 * Box, which draws the shape, colours, border and ripple and handles clicks. The upper layer is a
 * Row with the label. The Box size comes from buttonSize. When isWidthFixed is false, the Row's
 * width can make the Box wider than the table width.
 */
@Composable
private fun SizedButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = ButtonDefaults.outlinedBorder,
    rippleColor: Color = MaterialTheme.colors.secondary,
    shape: Shape = MainTheme.shapes.button,
    textStyle: TextStyle = MainTheme.typography.buttonLabel,
    isFlat: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit
) {
    // Height table; for example, M gives 40dp. The icon sizes give square buttons because the
    // width table uses the same values.
    val height = when (buttonSize) {
        ButtonSize.XL -> 48.dp
        ButtonSize.L -> 48.dp
        ButtonSize.M -> 40.dp
        ButtonSize.S -> 36.dp
        ButtonSize.XS -> 32.dp

        /** Размеры кнопок с иконкой */
        ButtonSize.ICON_S -> 32.dp
        ButtonSize.ICON_M -> 40.dp
        ButtonSize.ICON_L -> 56.dp

        ButtonSize.DIALOG -> 48.dp
    }
    // With isWidthFixed this width is exact; otherwise it is only a minimum. For example, M with a
    // long label is at least 190dp wide and grows with the Row.
    val width = when (buttonSize) {
        ButtonSize.XL -> 328.dp
        ButtonSize.L -> 300.dp
        ButtonSize.M -> 190.dp
        ButtonSize.S -> 158.dp
        ButtonSize.XS -> 120.dp

        /** Размеры кнопок с иконкой */
        ButtonSize.ICON_S -> 32.dp
        ButtonSize.ICON_M -> 40.dp
        ButtonSize.ICON_L -> 56.dp

        ButtonSize.DIALOG -> 200.dp
    }

    Box(
        modifier = modifier
            .height(height)
            .then(
                if (isWidthFixed) Modifier.width(width)
                else Modifier.widthIn(min = width)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        /** Кнопка с RippleTheme для отрисовки ripple */
        CompositionLocalProvider(LocalRippleTheme provides TintRippleTheme(rippleColor)) {
            // isFlat defaults to true, which passes null elevation, so the Button casts no shadow.
            val elevation = if (isFlat) null else ButtonDefaults.elevation()
            // Clicks are ignored while the button shows the loading indicator
            val safeOnClick = remember(isLoading, onClick) {
                {
                    // The remember keys rebuild this lambda whenever isLoading or onClick changes,
                    // so it checks the current loading flag. The Button stays enabled and still
                    // shows its ripple while loading; only the callback is skipped.
                    if (!isLoading) {
                        onClick()
                    }
                }
            }
            // matchParentSize makes the Button take the Box's size without affecting it. Its
            // content is empty because the label is drawn by the Row, which has no click handling
            // of its own.
            Button(
                modifier = Modifier.matchParentSize(),
                onClick = safeOnClick,
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = elevation,
                content = {},
                shape = shape,
                border = border,
                colors = colors
            )
        }

        /** Текст на кнопке */
        val contentColor by colors.contentColor(enabled)
        // Both colours are resolved for the current enabled state from the same ButtonColors the
        // Button uses, so the label matches the background. bgColor is used only for the digits in
        // the count badge.
        val bgColor by colors.backgroundColor(enabled)
        // Setting LocalContentAlpha to the colour's own alpha stops Material Text and Icon inside
        // from lowering the opacity again.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalContentAlpha provides contentColor.alpha
        ) {
            // With a fixed width the Row fills the Box exactly. Otherwise it fills only the height
            // and wraps its content, so its width plus padding sets the Box width above the
            // minimum. Side padding defaults to 18dp when none is given.
            Row(
                modifier = Modifier
                    .then(if (isWidthFixed) Modifier.matchParentSize() else Modifier.fillMaxHeight())
                    .padding(horizontal = horizontalPadding ?: 18.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While loading, a 24dp spinner in the content colour replaces the icon, text and
                // badge.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = contentColor,
                        strokeWidth = 2.dp,
                        strokeCap = StrokeCap.Round
                    )
                } else {
                    // Only the ICON sizes force a size on the icon. Other sizes use the painter's
                    // own size.
                    if (icon != null) {
                        Icon(
                            painter = icon,
                            contentDescription = null,
                            modifier = when (buttonSize) {
                                ButtonSize.ICON_S -> Modifier.size(16.dp)
                                ButtonSize.ICON_M -> Modifier.size(24.dp)
                                ButtonSize.ICON_L -> Modifier.size(26.dp)
                                else -> Modifier
                            }
                        )

                        // The 8dp gap is added only when text follows the icon.
                        if (text != null) {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }

                    /** Если не нужно отображать текст на кнопке */
                    if (text == null) return@Row

                    // For the ICON sizes the font size is 0sp, so text given with an icon size
                    // shows no glyphs, even though the 8dp spacer is still added. For example, XS
                    // uses 15sp and DIALOG uses 16sp.
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyle.copy(
                            fontSize = when (buttonSize) {
                                ButtonSize.ICON_S -> 0.sp
                                ButtonSize.ICON_M -> 0.sp
                                ButtonSize.ICON_L -> 0.sp
                                ButtonSize.XL -> 18.sp
                                ButtonSize.L -> 18.sp
                                ButtonSize.M -> 16.sp
                                ButtonSize.S -> 16.sp
                                ButtonSize.XS -> 15.sp
                                ButtonSize.DIALOG -> 16.sp
                            }
                        )
                    )

                    // The badge is an 18dp circle with the colours swapped: it is filled with the
                    // label colour, and the digits use the button background colour.
                    if (count != null) {
                        Spacer(modifier = Modifier.width(8.dp))

                        Surface(
                            modifier = Modifier.size(18.dp),
                            shape = CircleShape,
                            color = contentColor,
                            contentColor = bgColor
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Text(
                                    count.toString(),
                                    style = MainTheme.typography.textSparse,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Вторичная кнопка */
@Composable
fun TonalButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonSize: ButtonSize = ButtonSize.M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    forcedContentColor: Color? = null,
    enabled: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    invertedColors: Boolean = false,
    onClick: () -> Unit
) {
    // As with the outlined button, DANGER has no tonal set and uses the PRIMARY one.
    val buttonColor = when (buttonStyle) {
        ButtonStyle.PRIMARY -> MainTheme.colors.buttonTonal
        ButtonStyle.BRAND -> MainTheme.colors.buttonTonalBrand
        ButtonStyle.DANGER -> MainTheme.colors.buttonTonal
    }
    val rippleColor = buttonColor.backgroundActive
    val interactionSource = remember { MutableInteractionSource() }
    // The press state comes from the same source that is passed to SizedButton below, so the
    // colours switch while the button is held down.
    val pressed by interactionSource.collectIsPressedAsState()
    val bgColor: Color
    val contentColor: Color
    // invertedColors swaps roles. The background takes content (or contentActive when pressed),
    // and the label takes background. For example, inverted and not pressed gives bg = content and
    // text = background. forcedContentColor replaces the label colour in both enabled states.
    if (pressed) {
        bgColor = if (!invertedColors) buttonColor.background else buttonColor.contentActive
        contentColor =
            forcedContentColor ?: if (invertedColors) buttonColor.background else buttonColor.contentActive
    } else {
        bgColor = if (!invertedColors) buttonColor.background else buttonColor.content
        contentColor = forcedContentColor ?: if (invertedColors) buttonColor.background else buttonColor.content
    }
    // The disabled colours swap in the same way when inverted. forcedContentColor does not apply
    // to the disabled label.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = bgColor,
        contentColor = contentColor,
        disabledBackgroundColor = if (!invertedColors) buttonColor.backgroundDisabled else buttonColor.contentDisabled,
        disabledContentColor = if (!invertedColors) buttonColor.contentDisabled else buttonColor.backgroundDisabled
    )

    SizedButton(
        modifier = modifier,
        text = text,
        buttonSize = buttonSize,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
        border = null,
        rippleColor = rippleColor,
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        count = count,
        onClick = onClick
    )
}

@Composable
fun TonalIconButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    buttonSize: ButtonSize = ButtonSize.ICON_M,
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY,
    forcedContentColor: Color? = null,
    enabled: Boolean = true,
    invertedColors: Boolean = false,
    onClick: () -> Unit
) {
    // No text is passed and the side padding is 0, so only the icon is drawn, centred. With the
    // default ICON_M size, that is a 24dp icon in a 40x40dp button with a fixed width.
    TonalButton(
        modifier = modifier,
        buttonSize = buttonSize,
        buttonStyle = buttonStyle,
        forcedContentColor = forcedContentColor,
        enabled = enabled,
        horizontalPadding = 0.dp,
        icon = icon,
        invertedColors = invertedColors,
        onClick = onClick
    )
}
