/*
 * Defines Compose button components that all rest on Material buttons. LinkButton and the private
 * GradientButton form one path: LinkButton picks colours and passes its other options on, and
 * GradientButton draws a fixed-height button with a gradient fill, an optional icon, text and
 * count badge. PicButton wraps an IconButton around a drawable resource. MoreButton pairs a
 * PicButton with a DropdownMenu through a remembered expanded flag, which the icon toggles and a
 * dismiss resets.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import ru.dalmenix.search2.core_ui.data.MenuItemVO
import ru.dalmenix.search2.core_ui.theme.MainTheme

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
    // The height is always 36dp. The width is pinned to 142dp only when isWidthFixed is true;
    // otherwise the button takes the width of its content plus padding.
    val buttonModifier = modifier
        .height(height = 36.dp)
        .let {
            if (isWidthFixed) it.width(width = 142.dp) else it
        }
    // The Button's own background is the last gradient colour, or Color.Unspecified for an empty
    // list. Zero content padding lets the inner Box reach the button edges, so the gradient fills
    // the whole shape.
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        shape = shape,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = gradientColors.lastOrNull() ?: Color.Unspecified,
            contentColor = contentColor
        ),
        elevation = if (isFlat) {
            // A null elevation draws no shadow at all, so a flat button sits level with its
            // surface.
            null
        } else {
            // A raised button uses the Material default elevation values.
            ButtonDefaults
                .elevation()
        },
        contentPadding = PaddingValues(0.dp)
    ) {
        // The Box repeats the button's size rules so the gradient covers exactly the button's
        // area. Horizontal padding falls back by width mode: with isWidthFixed false and
        // horizontalPadding null, each side gets 32dp; with a fixed width it gets 12dp.
        Box(
            modifier = Modifier
                .height(height = 36.dp)
                .let {
                    if (isWidthFixed) it.width(width = 142.dp) else it
                }
                .background(
                    brush = Brush
                        .verticalGradient(
                            colors = gradientColors
                        )
                )
                .padding(
                    horizontal = horizontalPadding
                        ?: if (isWidthFixed) 12.dp else 32.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    // The icon is treated as decorative, so it gets no content description.
                    Icon(
                        painter = icon,
                        contentDescription = null
                    )
                    if (text != null) {
                        // The 8dp gap appears only when both an icon and text are present; an
                        // icon-only button stays centred with no gap.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }

                if (text != null) {
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyle
                    )

                    // The count badge is drawn only next to text, so a count passed without text
                    // is ignored.
                    if (count != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // The badge inverts the button colours: an 18dp circle filled with
                        // contentColor, with its content in the last gradient colour.
                        Surface(
                            modifier = Modifier
                                .size(18.dp),
                            shape = CircleShape,
                            color = contentColor,
                            contentColor = gradientColors.lastOrNull() ?: Color.Unspecified

                        ) {
                            // The count number is passed on to be drawn inside the circular badge.
                            GradientCountLabel(count = count)
                        }
                    }
                }
            }
        }

    }
}

/**
 * Компонент кнопка связи
 *
 * @param text [String] Текст кнопки (если null, текст не отобразится)
 * @param modifier [Modifier] Модификаторы
 * @param enabled Включена ли кнопка
 * @param icon [Painter] Иконка кнопки (если null, иконка не отобразится)
 * @param isWidthFixed Фиксировать ли ширину кнопки, по умолчанию true
 * @param horizontalPadding Внутренний горизонтальный отступ (если null - отступ будет 12dp или 32dp в зависимости от [isWidthFixed])
 * @param isColored Флаг на цветную (более важную) кнопку, по умолчанию ложь (false)
 * @param onClick Действие при [onClick]
 */
@Composable
fun LinkButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    isWidthFixed: Boolean = true,
    horizontalPadding: Dp? = null,
    isColored: Boolean = false,
    onClick: () -> Unit
) {
    // Both gradient stops are transparent, so the Button background and the gradient are both
    // invisible, and only the text and icon show in the chosen link colour. No count is passed,
    // and the shape, text style and flat elevation keep GradientButton's defaults.
    GradientButton(
        modifier = modifier,
        text = text,
        enabled = enabled,
        gradientColors = listOf(Color.Transparent, Color.Transparent),
        contentColor = if (isColored) {
            MainTheme.colors.buttonLinkContentColored
        } else {
            MainTheme.colors.buttonLinkContent
        },
        isWidthFixed = isWidthFixed,
        horizontalPadding = horizontalPadding,
        icon = icon,
        onClick = onClick
    )
}

/**
 * Компонент кнопка "Еще" - выплывает список элементов [items]
 */
@Composable
fun MoreButton(items: List<MenuItemVO>) {
    // TopEnd alignment keeps the menu anchor aligned with the trailing edge of the dots icon.
    Box(contentAlignment = Alignment.TopEnd) {
        // The open state lives only in this composition, so each MoreButton instance tracks its
        // own menu.
        var expanded by remember { mutableStateOf(false) }
        // Tapping the icon flips the state, so a second tap closes an open menu.
        PicButton(
            iconId = R.drawable.ic_dotmenu,
            action = { expanded = !expanded }
        )
        // This inner Box is the menu's anchor, and its 4dp padding offsets the popup slightly from
        // the corner.
        Box(
            modifier = Modifier.padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A tap outside the menu or a back press reports dismissal, which always sets the
            // state to closed.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Items are shown in list order. With an empty list the menu still opens, but it
                // has no entries.
                items.forEach { MenuItem(vo = it) }
            }
        }
    }
}


/**
 * Компонент кнопка-картинка
 *
 * @param iconId [Int] Resource Id иконки, [Int]
 * @param modifier [Modifier] Модификаторы
 * @param labelId [Int] Resource id для контент дескрипшена
 * @param enabled Активна ли кнопка
 * @param tintColor Цвет иконки [Color]
 * @param action Действие при нажатии [Unit]
 **/
@Composable
fun PicButton(
    @DrawableRes iconId: Int,
    modifier: Modifier = Modifier,
    @StringRes labelId: Int? = null,
    enabled: Boolean = true,
    tintColor: Color? = null,
    action: () -> Unit
) {
    IconButton(onClick = action, modifier = modifier, enabled = enabled) {
        // The content description is resolved only when a resource id is given; otherwise it stays
        // null.
        val label: String? = labelId?.let { stringResource(it) }
        val painter = painterResource(id = iconId)
        // With no tintColor, the Icon keeps its default tint from the surrounding content colour.
        if (tintColor != null) {
            Icon(painter = painter, contentDescription = label, tint = tintColor)
        } else {
            Icon(painter = painter, contentDescription = label)
        }
    }
}


/**
 * The shared preview body is wrapped in MainTheme so that theme-based values resolve in previews.
 */
@Composable
private fun PreviewButtons() {
    MainTheme {

    }
}

/**
 * This preview renders the shared body in night mode.
 */
@Preview(
    name = "Кнопки (dark)",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
private fun PreviewDark() {
    PreviewButtons()
}

/**
 * This preview renders the same body in day mode; the two previews differ only in uiMode.
 */
@Preview(
    name = "Кнопки (light)",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Composable
private fun PreviewLight() {
    PreviewButtons()
}
