/*
 * Reusable Compose building blocks for list and settings screens: a balance row with a button, a
 * clickable or switchable action row, a service card with an optional free tag and badge, two
 * divider styles, a footer stamped with the current year, and a centred section title. Each
 * composable reads colours, strings and sizes from resources at composition time and holds no
 * shared state; only ActionPlate keeps local state, for its switch.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import resources.ColorIds
import resources.DimenIds
import resources.ResourceIds3
import app.theme.AppTheme

/**
 * Shows a label, the value and a small button in one full-width row; a null value yields empty
 * text rather than "null", so 150 shows "150" and null shows nothing.
 */
@Composable
fun BalancePlate(
    value: Int?,
    onClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(DimenIds.balancePlateBackground))
            .padding(horizontal = 16.dp, vertical = 14.dp),
    ) {
        Text(stringResource(ResourceIds3.id2131887281), fontWeight = FontWeight.W400, style = MaterialTheme.typography.h6)
        Spacer(Modifier.width(6.dp))
        // The weight of 1 makes this text take all leftover width, which pushes the button to the
        // row's end.
        Text(
            value?.toString().orEmpty(),
            modifier = Modifier
                .weight(1f),
            color = colorResource(DimenIds.accentText),
            style = MaterialTheme.typography.h6
        )
        PrimaryButton(
            onClick = onClick,
            text = stringResource(ResourceIds3.id2131887280),
            size = ButtonSize.XS
        )
    }
}

/**
 * Small rounded tag behind the given text; it is private, and ServiceCard is its only caller here.
 */
@Composable
private fun FreePlate(text: String) {
    Text(
        text = text,
        modifier =
        Modifier
            .background(color = colorResource(DimenIds.freePlateBackground), shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 0.dp),
        color = colorResource(DimenIds.accentText),
        style = MaterialTheme.typography.subtitle2,
    )
}

/**
 * Row of optional leading icon, title with optional subtitle, optional trailing icon and, when
 * onCheckedChange is given, a switch; with a subtitle the row is 72 dp tall, otherwise 56 dp.
 */
@Composable
fun ActionPlate(
    title: String,
    subtitle: String? = null,
    hasDivider: Boolean = false,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    isChecked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // isChecked seeds this state only on first composition; because remember has no key, later
    // isChecked values do not reset it.
    var checked by remember { mutableStateOf(isChecked) }
    var lhsModifier =
        Modifier
            .fillMaxWidth()
            .height(if (subtitle != null) 72.dp else 56.dp)

    // onClick wins over onCheckedChange, so a row given both runs onClick on a tap and changes
    // only through the switch itself.
    lhsModifier =
        if (onClick != null) {
            lhsModifier.clickable(onClick = onClick)
        } else if (onCheckedChange != null) {
            // Tapping the row flips the local state first and then reports the new value, which
            // keeps the row and the switch in step.
            lhsModifier.clickable {
                checked = !checked
                onCheckedChange(checked)
            }
        } else {
            lhsModifier
        }

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = lhsModifier) {
        if (leadingIcon != null) {
            Icon(
                painterResource(leadingIcon),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
            Modifier
                .weight(1f)
                .padding(16.dp),
        ) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            if (subtitle != null) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(subtitle, style = MaterialTheme.typography.body2)
                }
            }
        }
        if (trailingIcon != null) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Icon(
                    painterResource(trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                )
            }
        }
        if (onCheckedChange != null) {
            // The switch writes the same local state as the row tap, so both paths show one value.
            Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    onCheckedChange(it)
                },
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
                colors = SwitchDefaults.colors(uncheckedThumbColor = Color.Gray),
            )
        }
    }
    // The divider is emitted as a sibling after the Row, so it lands below the row only when the
    // caller lays ActionPlate out in a column-like parent.
    if (hasDivider) {
        Divider(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The opt-in is needed because Material's clickable Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ServiceCard(
    leadingIcon: Int,
    title: Int,
    badge: Int? = null,
    hasFreeBadge: Boolean = false,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorResource(DimenIds.serviceCardBackground),
        elevation = 2.dp,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // A fixed 72 dp square centres the 28 dp image, so every card's text starts at the
            // same offset whatever the icon's size.
            Box(
                modifier = Modifier.size(72.dp),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painterResource(leadingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier =
                Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(title), fontWeight = FontWeight.W500, style = MaterialTheme.typography.subtitle1)
                    if (hasFreeBadge) {
                        Spacer(Modifier.width(4.dp))
                        FreePlate(stringResource(ResourceIds3.id2131888281))
                    }
                }
                // The badge line is added only for a non-null id, drawn at medium alpha through
                // serviceCardBadge.
                badge?.let {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        serviceCardBadge(it)
                    }
                }
            }
        }
    }
}

/**
 * Thin 0.5 dp divider with no start indent, coloured from the app theme.
 */
@Composable
fun ListDivider(
    modifier: Modifier = Modifier,
) {
    Divider(
        color = AppTheme.instance.colors.dividerColor(),
        startIndent = 0.0.dp,
        thickness = 0.5.dp,
        modifier = modifier,
    )
}

/**
 * Same theme colour as ListDivider but with Divider's default thickness and indent.
 */
@Composable
fun StockDivider(modifier: Modifier = Modifier) {
    Divider(
        color = AppTheme.instance.colors.dividerColor(),
        modifier = modifier,
    )
}

@Composable
fun TaborFooter(modifier: Modifier = Modifier) {
    // The year comes from Calendar at composition time and is passed as a format argument to the
    // first string; the second string is appended after " - ".
    Text(
        stringResource(ResourceIds3.id2131888988, Calendar.getInstance().get(Calendar.YEAR)) + " - " + stringResource(ResourceIds3.id2131888989),
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        textAlign = TextAlign.Center,
        color = colorResource(DimenIds.footerText),
        fontSize = 14.sp,
    )
}

@Composable
fun SettingsTitle(
    modifier: Modifier = Modifier,
    text: String
){
    // The Surface paints the background across the caller's modifier while the inner text fills
    // its width and is centred.
    Surface(color = colorResource(DimenIds.settingsTitleBackground),
        modifier = modifier) {
        Text(
            text = text,
            modifier =
            Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            color = colorResource(DimenIds.settingsTitleText),
            fontSize = dimensionResource(ColorIds.settingsTitleTextSize).value.sp,
            textAlign = TextAlign.Center,
        )
    }

}
