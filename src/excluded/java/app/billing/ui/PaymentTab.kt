/*
 * Draws one payment-method tab as a selectable, circle-clipped column with an icon above a
 * one-line label. The caller owns the selection state and the click handler. The `selected` flag
 * drives the background, the label color, the choice between the two icon resources and the icon
 * tint. The `ordinal` of `tab` picks the icon size.
 */
package app.billing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.LocalSurface
import app.theme.LocalTypography

@Composable
internal fun PaymentTab(
    tab: ButtonConfig,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val surface = LocalSurface.current
    // When selected, CardMir gets its own color and every other tab gets the accent. When
    // unselected, all tabs use the surface background color.
    val textColor = if (selected) {
        if (tab == ButtonConfig.CardMir) cardMirColor else surface.accent
    } else {
        surface.background
    }
    // Selected tabs show `iconRes` and unselected tabs show `iconResAlt`.
    val drawableRes = if (selected) tab.iconRes else tab.iconResAlt
    // A selected tab with its own icon colors is drawn untinted.
    val iconTint = if (!selected) {
        // Unselected icons take the same background-color tint as the unselected label.
        ColorFilter.tint(surface.background)
    } else if (tab.hasOwnIconColors) {
        null
    } else {
        ColorFilter.tint(surface.accent)
    }
    // The `selectable` modifier with `Role.Tab` reports the selected state to accessibility.
    // Because the padding comes after it, the padding lies inside the clickable circle.
    Column(
        modifier = modifier
            .clip(CircleShape)
            .background(if (selected) surface.tabSelected else Color.Transparent, CircleShape)
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the label below names the tab.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            // The tabs at ordinals 1 and 4 have wide icons.
            modifier = if (tab.ordinal != 1 && tab.ordinal != 4) {
                Modifier.size(24.dp)
            } else {
                // Wide icons get a box 42 wide by 24 high, and `ContentScale.Fit` keeps their
                // aspect ratio inside it.
                Modifier.size(42.dp, 24.dp)
            },
            contentScale = ContentScale.Fit,
            colorFilter = iconTint,
        )
        // With `TextOverflow.Clip` and one line, a long label is cut at the tab edge with no
        // ellipsis.
        Text(
            text = stringResource(tab.label),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = LocalTypography.current.caption,
        )
    }
}

/**
 * Text color of the selected card MIR tab.
 */
val cardMirColor: Color = Color(0xFF0F754E)
