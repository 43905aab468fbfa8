/*
 * Builds the VIP status menu from pill-shaped buttons: VipStatusMenu picks a layout and the VIP
 * label from the large-font flag and the connection state, then calls drawMenuBarItem once or
 * twice. With large fonts the buttons stack in a full-width column; otherwise they sit side by
 * side in a row with equal weights. The settings button appears only when connected, and it is
 * always placed before the VIP button. Each button gets its press animation and delayed click from
 * clickScale.
 */
package app.menubar2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.calling.LocalAppTypography
import app.ui.calling.ThemeColors
import app.ui.calling.isLargeFont
import app.ui.modifier.thenIf
import ru.dalmenix.search.R

/**
 * Pill-shaped menu bar button with an icon and a single-line label.
 */
@Composable
fun drawMenuBarItem(
    modifier: Modifier,
    iconRes: Int,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    contentColor: Color? = null,
    onClick: () -> Unit,
) {
    // The padding comes after clickScale, so the 12dp by 10dp inner space belongs to the pressed
    // and scaled area along with the icon and text.
    Row(
        modifier = modifier
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .thenIf(true) { clickScale(onClick) }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val painter = painterResource(iconRes)
        // A null contentColor means no filter, so the icon keeps its own colors; with a color,
        // SrcIn keeps the icon's shape and paints it entirely in that color.
        val colorFilter = contentColor?.let {
            ColorFilter.tint(it, BlendMode.SrcIn)
        }
        val isLargeFont = isLargeFont()
        // For example, large fonts give a 30dp icon and an 8dp gap, while normal fonts give a 16dp
        // icon and a 4dp gap.
        val iconSizeDp = if (isLargeFont) 30.dp else 16.dp

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(iconSizeDp),
            contentScale = ContentScale.Fit,
            colorFilter = colorFilter,
        )
        Spacer(modifier = Modifier.width(if (isLargeFont) 8.dp else 4.dp))
        // The label is limited to one line with an ellipsis, so a long text is cut off rather than
        // making the pill taller.
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.text12,
        )
    }
}

/**
 * Always shows the VIP button and shows the settings button only when isConnected; isVip only
 * chooses the VIP label, and both callbacks go straight to their buttons.
 */
@Composable
fun VipStatusMenu(
    isVip: Boolean,
    isConnected: Boolean,
    onVip: () -> Unit,
    onSettings: () -> Unit,
) {
    val isLargeFont = isLargeFont()
    val themeColors = ThemeColors.current

    // Shared by both layouts: a full-width card with 16dp rounded corners and padding that holds
    // the buttons.
    val rowModifier = Modifier
        .fillMaxWidth()
        .background(themeColors.cardBackground, RoundedCornerShape(16.dp))
        .clip(RoundedCornerShape(16.dp))
        .padding(horizontal = 16.dp, vertical = 12.dp)
        .alpha(1f)

    // The short texts are used only when both items share one row
    val vipText = stringResource(
        if (!isLargeFont && isConnected) {
            if (isVip) R.string.vip_status_menu_connected else R.string.vip_status_menu_disconnected
        } else {
            // For example, with isLargeFont false and isConnected false, the VIP button is alone
            // in the row, so it uses the adaptive text even though the row layout is chosen.
            if (isVip) R.string.vip_status_menu_connected_adaptive else R.string.vip_status_menu_disconnected_adaptive
        }
    )

    // Only the font size decides the layout; the connection state decides only whether the
    // settings button is drawn.
    if (isLargeFont) {
        Column(
            modifier = rowModifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In the column, the settings button sits above the VIP button, with each filling the
            // width and 8dp between them.
            if (isConnected) {
                drawMenuBarItem(
                    modifier = Modifier.fillMaxWidth(),
                    iconRes = R.drawable.icn_sm_settings_dark,
                    text = stringResource(R.string.user_profile_menu_settings),
                    backgroundColor = themeColors.settingsItemBackground,
                    textColor = themeColors.settingsItemText,
                    contentColor = themeColors.settingsItemIcon,
                    onClick = onSettings,
                )
            }
            drawMenuBarItem(
                modifier = Modifier.fillMaxWidth(),
                iconRes = R.drawable.ic_vip,
                text = vipText,
                backgroundColor = themeColors.vipItemBackground,
                textColor = themeColors.vipItemText,
                onClick = onVip,
            )
        }
    } else {
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isConnected) {
                // weight(1f) on each button splits the row evenly; when the settings button is
                // absent, the VIP button takes the whole width.
                drawMenuBarItem(
                    modifier = Modifier.weight(1f),
                    iconRes = R.drawable.icn_sm_settings_dark,
                    text = stringResource(R.string.user_profile_menu_settings),
                    backgroundColor = themeColors.settingsItemBackground,
                    textColor = themeColors.settingsItemText,
                    contentColor = themeColors.settingsItemIcon,
                    onClick = onSettings,
                )
            }
            drawMenuBarItem(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_vip,
                text = vipText,
                backgroundColor = themeColors.vipItemBackground,
                textColor = themeColors.vipItemText,
                onClick = onVip,
            )
        }
    }
}
