/*
 * Compose buttons for the app's UI. The private gradient button is the base for the public link
 * button, which passes two transparent colors so that only the text and icon show. The icon button
 * can show a count badge, and the overflow menu button uses it to open a dropdown. MoreButton is
 * the only one that holds state: an open flag that its icon click, the menu's dismiss callback and
 * each item's callback all set.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.base.MenuItemVO
import app.theme.AppTheme
import app.ui.calling.ThemeColors2.withDefaultTextStyle

import resources.ResourceIds

/**
 * The caller's modifier gets a fixed height of 36 dp, plus a width of 142 dp when compact. The
 * inner Box reuses this sized modifier, so the gradient fills the same area as the Button.
 */
@Composable
private fun GradientButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    colors: List<Color> = AppTheme.colors.passiveGradient.toList(),
    contentColor: Color = AppTheme.colors.contentPrimary,
    shape: Shape = AppTheme.shapes.button,
    style: TextStyle = AppTheme.typography.button,
    flat: Boolean = true,
    compact: Boolean = true,
    horizontalPadding: Dp? = null,
    icon: Painter? = null,
    badge: Int? = null,
    onClick: () -> Unit,
) {
    // size(ish)
    val modifier = modifier
        .height(36.dp)
        .let { if (compact) it.width(142.dp) else it }

    // colors
    val backgroundColor = colors.lastOrNull() ?: Color.Unspecified
    // The Button's own fill is the last color in the list, or Unspecified when the list is empty.
    // For example, a gradient of [a, b] gives b, which matches the bottom of the vertical gradient
    // drawn over it.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )

    // A flat button passes a null elevation, so Material draws no shadow.
    val elevation = if (flat)
        null
    else
        ButtonDefaults.elevation()

    // The content padding is zero so that the gradient Box reaches the Button's edges, and its own
    // padding alone sets the inner spacing.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(0.dp),
    ) {
        // An explicit horizontalPadding wins over the defaults. Otherwise a compact button gets 12
        // dp per side and a wide one gets 32 dp.
        Box(
            modifier = modifier
                .background(brush = Brush.verticalGradient(colors))
                .padding(horizontal = horizontalPadding ?: if (compact) 12.dp else 32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 8 dp gap is added only when text follows, so an icon-only button has no
                // trailing space.
                icon?.let {
                    Icon(it, null)
                    if (text != null)
                        Spacer(Modifier.width(8.dp))
                }

                // The badge is nested under the text check, so a button without text ignores the
                // badge.
                if (text != null) {
                    Text(
                        text = text,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = style,
                    )
                    if (badge != null) {
                        Spacer(Modifier.width(8.dp))
                        // The badge colors are swapped: the circle is filled with the content
                        // color and its contents use the button's last gradient color.
                        Surface(
                            Modifier.size(18.dp),
                            shape = CircleShape,
                            color = contentColor,
                            contentColor = colors.lastOrNull() ?: Color.Unspecified,
                        ) {
                            BadgeContent(badge)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both colors are transparent, so neither the Button fill nor the gradient is visible. The flat
 * default leaves it without a shadow, and a badge is never passed. The highlighted flag only
 * switches the content color between linkText and linkContent.
 */
@Composable
fun LinkButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    compact: Boolean = true,
    horizontalPadding: Dp? = null,
    highlighted: Boolean = false,
    onClick: () -> Unit,
) {
    GradientButton(
        modifier = modifier,
        text = text,
        enabled = enabled,
        colors = listOf(Color.Transparent, Color.Transparent),
        contentColor = if (highlighted) AppTheme.colors.linkText else AppTheme.colors.linkContent,
        compact = compact,
        horizontalPadding = horizontalPadding,
        icon = icon,
        onClick = onClick,
    )
}

@Composable
fun MoreButton(
    items: List<MenuItemVO>
) {
    Box(contentAlignment = Alignment.TopEnd) {
        // The toggle, dismiss and item-close lambdas are each remembered once. They capture the
        // delegated state, so later calls still read and write the current isOpen.
        var isOpen by remember { mutableStateOf(false) }
        PicButton(
            iconRes = ResourceIds.moreIcon,
            action = remember { { isOpen = !isOpen } }
        )

        // The dropdown is anchored in a padded Box that sits in the top-end corner of the outer
        // Box, next to the icon.
        Box(
            modifier = Modifier.padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            DropdownMenu(
                expanded = isOpen,
                onDismissRequest =
                remember { { isOpen = false } }
            ) {
                // Each item receives a callback that sets isOpen to false, so choosing any item
                // closes the menu.
                items.forEach { item ->
                    MenuItem(item, remember { { isOpen = false } })
                }
            }
        }
    }
}

/**
 * The icon button has an optional badge in its top-end corner.
 */
@Composable
fun PicButton(
    iconRes: Int,
    modifier: Modifier = Modifier,
    contentDescriptionRes: Int? = null,
    enabled: Boolean = true,
    size: Dp? = null,
    badgeCount: Int? = null,
    tint: Color? = null,
    action: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        // With a null size, IconButton keeps its default size. When disabled, the button both
        // ignores clicks and is drawn at half opacity.
        IconButton(
            onClick = action,
            modifier = (if (size == null) Modifier else Modifier.size(size))
                .alpha(if (enabled) 1f else 0.5f),
            enabled = enabled
        ) {
            val contentDescription = contentDescriptionRes?.let { stringResource(it) }
            // With no tint given, the icon uses the ambient content color.
            val tint = tint ?: LocalContentColor.current

            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                tint = tint
            )
        }

        // The badge appears only for counts above zero. Null, zero and negative counts draw
        // nothing.
        if (badgeCount != null && badgeCount > 0) {
            // The 18 dp minimum makes a single digit a circle, while wider text stretches it into
            // a pill. The 4 dp offset moves it down from the corner.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .widthIn(min = 18.dp)
                    .heightIn(min = 18.dp)
                    .offset(y = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The background is sized to the parent Box, so the circle grows with the text
                // that sits over it.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(AppTheme.colors.badgeBackground, CircleShape)
                )

                // Counts are capped, so 7 shows "7" and 150 shows "99+". The 12 dp size is
                // converted to sp through the current density, so the badge text stays the same
                // size whatever the user's font scale.
                Text(
                    text = if (badgeCount > 99) "99+" else badgeCount.toString(),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = AppTheme.colors.badgeText,
                    style = TextStyle(
                        fontSize = with(LocalDensity.current) { 12.dp.toSp() },
                        fontWeight = FontWeight.W600
                    ).withDefaultTextStyle()
                )
            }
        }
    }
}
