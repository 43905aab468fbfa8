/*
 * Compose buttons that all render through one private gradient button, plus an icon button and an
 * overflow menu. LinkButton passes GradientButton a fully transparent gradient and a theme link
 * color, so only its text and icon show. MoreButton keeps its own remembered expanded flag: its
 * PicButton toggles the flag, and the DropdownMenu shows one MenuItem for each entry. The two
 * previews render the same PreviewButtons set inside MainTheme, once in light UI mode and once in
 * dark.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.MenuItemVO

/**
 * Draws a 36dp-high Material button whose face is a vertical gradient over gradientColors, holding
 * an optional icon, optional single-line text and, only with text, an optional count badge. Its
 * defaults come from MainTheme, so it must be composed inside that theme.
 */
@Composable
private fun GradientButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    gradientColors: List<Color> = MainTheme.colors.buttonPassiveBg.toList(),
    contentColor: Color = MainTheme.colors.buttonContent,
    shape: Shape = MainTheme.shapes.button,
    textStyle: TextStyle = MainTheme.typography.buttonLabel,
    isFlat: Boolean = true,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    count: Int? = null,
    onClick: () -> Unit
) {
    // The last gradient color is used twice: as the button's own background behind the gradient,
    // and as the badge's content color. An empty list gives null here, and both uses then fall
    // back to Color.Unspecified.
    val borderColor = gradientColors.lastOrNull()

    // The sized modifier is applied both to the button and to its gradient content
    val mod = Modifier
        .height(36.dp)
        .then(
            if (isWidthFixed) {
                Modifier.width(142.dp)
            } else {
                Modifier
            }
        )

    // When isFlat is true the elevation is null, so the button casts no shadow. Otherwise the
    // default Material elevation applies.
    Button(
        onClick = onClick,
        modifier = modifier.then(mod),
        enabled = enabled,
        elevation = if (isFlat) null else ButtonDefaults.elevation(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = borderColor ?: Color.Unspecified,
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Reusing mod makes the gradient box match the button's 36dp height (and its 142dp width
        // when fixed). With zero content padding, the gradient then covers the whole button. The
        // caller's modifier is applied only to the button.
        Box(
            modifier = mod.background(Brush.verticalGradient(gradientColors)).padding(
                horizontal = horizontalPadding ?: when (isWidthFixed) {
                    // An explicit horizontalPadding overrides both of these. Without one, a fixed
                    // 142dp button gets 12dp on each side, leaving 118dp for content, and a
                    // free-width button gets 32dp.
                    true -> 12.dp
                    false -> 32.dp
                }
            ),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon comes first. The 8dp spacer is added only when text follows, so an
                // icon-only button stays centered with no trailing gap.
                icon?.let {
                    Icon(painter = it, contentDescription = null)
                    if (text != null) {
                        Spacer(Modifier.width(8.dp))
                    }
                }

                text?.let {
                    // The text is kept on one line and cut with an ellipsis, so a long label in a
                    // fixed-width button never wraps or grows the 36dp height.
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyle
                    )

                    // The badge sits inside text?.let, so a count passed without text is never
                    // shown. Its colors are inverted from the button's: contentColor fills the
                    // 18dp circle and the last gradient color draws the number.
                    count?.let {
                        Spacer(Modifier.width(8.dp))
                        Surface(
                            modifier = Modifier.size(18.dp),
                            shape = CircleShape,
                            color = contentColor,
                            contentColor = borderColor ?: Color.Unspecified
                        ) {
                            GradientButtonCount(count)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LinkButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    isWidthFixed: Boolean = true,
    isColored: Boolean = false,
    onClick: () -> Unit
) {
    // Both gradient entries are transparent, which also makes the button's background transparent
    // through the last-color rule. Shape, text style and flat elevation keep GradientButton's
    // theme defaults.
    GradientButton(
        modifier = modifier,
        text = text,
        enabled = enabled,
        gradientColors = listOf(Color.Transparent, Color.Transparent),
        contentColor = when (isColored) {
            // isColored only switches which theme link color the text and icon use.
            true -> MainTheme.colors.buttonLinkContentColored
            false -> MainTheme.colors.buttonLinkContent
        },
        isWidthFixed = isWidthFixed,
        icon = icon,
        onClick = onClick
    )
}

@Composable
fun MoreButton(items: List<MenuItemVO>) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopEnd) {
        // The flag is remembered per MoreButton instance and lasts across recompositions. Tapping
        // the dots flips it, and a dismiss request (such as an outside tap) always clears it.
        var expanded by remember { mutableStateOf(false) }

        PicButton(iconId = R.drawable.ic_dotmenu, action = { expanded = !expanded })

        // The menu is placed inside a 4dp-padded box aligned to the top start of the outer box,
        // which positions where the dropdown opens.
        Box(modifier = Modifier.padding(4.dp), contentAlignment = Alignment.TopStart) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Each MenuItemVO is drawn in list order. An empty list gives a menu with no
                // entries.
                items.forEach { MenuItem(it) }
            }
        }
    }
}

@Composable
fun PicButton(@DrawableRes iconId: Int, modifier: Modifier = Modifier, labelId: Int? = null, enabled: Boolean = true, action: () -> Unit) {
    IconButton(
        onClick = action,
        modifier = modifier,
        enabled = enabled
    ) {
        // With no labelId the icon gets a null content description, so accessibility services
        // treat it as decorative.
        Icon(painter = painterResource(iconId), contentDescription = labelId?.let { stringResource(it) })
    }
}

/**
 * This preview and the dark one both call PreviewButtons and differ only in uiMode.
 */
@Preview(name = "Кнопки (light)", uiMode = UI_MODE_NIGHT_NO, showBackground = true)
@Composable
private fun PreviewLight() {
    PreviewButtons()
}

@Preview(name = "Кнопки (dark)", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun PreviewDark() {
    PreviewButtons()
}

@Composable
private fun PreviewButtons() {
    MainTheme {
        // Each row shows one combination: icon with text, colored text, the menu, and several
        // plain buttons.
        Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(spaces.medium)) {
            Row(
                modifier = Modifier.padding(spaces.double),
                horizontalArrangement = Arrangement.spacedBy(spaces.normal),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LinkButton(text = "Link Button", icon = painterResource(R.drawable.ic_arrow_left)) {}
                PicButton(iconId = R.drawable.ic_arrow_left) {}
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                LinkButton(text = "Link Button Colored", icon = painterResource(R.drawable.ic_arrow_left), isColored = true) {}
            }
            // One item shows a checked toggle with a null onClick, and the other shows a plain
            // clickable title with no icon.
            SimpleMenu(
                date = listOf(
                    MenuItemVO(
                        icon = R.drawable.ic_arrow_left,
                        title = UiText.simple("Кнопка 1 с иконкой"),
                        onClick = null,
                        toggle = MenuItemVO.ToggleVO(isChecked = true, onCheckedChange = {})
                    ),
                    MenuItemVO(icon = null, title = UiText.simple("Кнопка 2"), onClick = {})
                )
            )
            Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(spaces.medium)) {
                // The long label shows the ellipsis inside the fixed 142dp width.
                LinkButton(text = "Кнопка 1 она просто длинная") {}
                LinkButton(text = "Кнопка 2") {}
                // enabled = false goes straight through to the Material Button, which then draws
                // its disabled look and ignores clicks.
                LinkButton(text = "Кнопка 3", enabled = false) {}
            }
        }
    }
}
