/*
 * Reusable Compose rows, cards, headers, dividers and a footer, filled from Android resource ids
 * and strings and reporting taps through caller-supplied callbacks. Most of them only display
 * their arguments. ActionPlate is the one that keeps its own state: a remembered checked flag that
 * the row click and the Switch both flip before reporting it. ServiceCard draws the private
 * FreePlate badge when isFree is set. In SympProfilePlate, a wide clickable area and an IconButton
 * share one interaction source and the same onClick.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.ProfileVO
import app.theme.AppTheme as MainTheme
import app.ui.calling.ThemeColors2
import app.ui.components.PrimaryButton

/**
 * One settings-style row. It is 56dp tall with only a title and 72dp with a description. An
 * optional leading icon, a trailing icon and a Switch are each drawn only when their argument is
 * non-null.
 */
@Composable
fun ActionPlate(
    title: String,
    description: String? = null,
    hasDivider: Boolean = false,
    @DrawableRes primaryIconId: Int? = null,
    @DrawableRes secondaryIconId: Int? = null,
    isSelected: Boolean = false,
    actionSelected: ((Boolean) -> Unit)? = null,
    action: (() -> Unit)? = null,
) {
    // Seeded from isSelected only on the first composition, because remember has no key. If the
    // caller later changes isSelected, the switch does not follow.
    var isChecked by remember { mutableStateOf(isSelected) }
    Row(
        Modifier
            .fillMaxWidth()
            .height(if (description == null) 56.dp else 72.dp)
            .then(
                if (action != null) {
                    // When action is given, a row tap goes only to action, even if actionSelected
                    // is also set. The Switch below still toggles on its own in that case.
                    Modifier.clickable(onClick = action)
                } else if (actionSelected != null) {
                    // With only actionSelected, a tap anywhere on the row acts like the Switch.
                    // For example, isChecked false becomes true and then actionSelected(true) is
                    // called.
                    Modifier.clickable {
                        isChecked = !isChecked
                        actionSelected(isChecked)
                    }
                } else Modifier
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (primaryIconId != null) {
            Icon(
                painter = painterResource(id = primaryIconId),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }

        // weight(1f) gives the text column all width left after the icons and the switch, so long
        // titles wrap instead of pushing them off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.subtitle1
            )
            // The description is drawn at medium content alpha so it reads as secondary to the
            // title.
            if (description != null) {
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                ) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
        if (secondaryIconId != null) {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium,
            ) {
                Icon(
                    painter = painterResource(id = secondaryIconId),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }
        // The Switch appears whenever actionSelected is set, and it updates the same isChecked as
        // the row click, so both stay in step.
        if (actionSelected != null) {
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = it
                    actionSelected(it)
                },
                modifier = Modifier.padding(horizontal = 12.dp),
                colors = SwitchDefaults.colors(
                    uncheckedThumbColor = Color.Gray,
                )
            )
        }
    }
    // The divider is emitted after the Row, not inside it, so it lands in whatever layout the
    // caller places this plate in.
    if (hasDivider) {
        Divider(Modifier.fillMaxWidth())
    }
}

/**
 * A full-width strip with a label, the amount and a small button that calls onClick.
 */
@Composable
fun BalancePlate(
    amount: Int?,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.tabor_balance_background))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.fragment_balance_payment_text),
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Normal
        )

        Spacer(modifier = Modifier.width(6.dp))

        // A null amount shows as empty text. weight(1f) lets the amount take the free space, which
        // pins the button to the end.
        Text(
            text = amount?.toString() ?: "",
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.v2_green700),
            style = MaterialTheme.typography.h6
        )

        PrimaryButton(
            text = stringResource(id = R.string.fragment_balance_payment_button),
            size = ButtonSize.XS,
            onClick = onClick,
        )
    }
}

/**
 * A small green rounded badge, used only by ServiceCard to mark free services.
 */
@Composable
private fun FreePlate(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(colorResource(R.color.v2_green300), shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp),
        color = colorResource(id = R.color.v2_green700),
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * Themed divider 0.5dp thick with no start indent.
 */
@Composable
fun ListDivider(modifier: Modifier = Modifier) = Divider(
    modifier = modifier,
    color = MainTheme.colors.divider,
    thickness = 0.5.dp,
    startIndent = 0.dp,
)

/**
 * A clickable Card; passing onClick to Card needs the ExperimentalMaterialApi opt-in. Title and
 * description are resource ids resolved here with stringResource.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ServiceCard(
    @DrawableRes iconId: Int,
    titleId: Int,
    descriptionId: Int? = null,
    isFree: Boolean = false,
    onClick: () -> Unit
) = Card(
    onClick,
    Modifier.fillMaxWidth(),
    backgroundColor = colorResource(R.color.tabor_services_item_background),
    elevation = 2.dp,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 72dp box centers the 28dp icon, so every card keeps the same left column
        // whatever the icon's shape.
        Box(Modifier.size(72.dp), contentAlignment = Alignment.Center) {
            Image(
                modifier = Modifier.size(28.dp),
                painter = painterResource(id = iconId),
                contentDescription = null,
            )
        }

        Column(
            Modifier
                .weight(1f)
                .padding(end = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(titleId),
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Medium,
                )
                // The badge and its 4dp gap are added only for free services, right after the
                // title on the same line.
                if (isFree) {
                    Spacer(Modifier.width(4.dp))
                    FreePlate(stringResource(R.string.service_free))
                }
            }
            if (descriptionId != null) {
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.medium,
                ) {
                    Text(
                        text = stringResource(descriptionId),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
    }
}

/**
 * Centered header text on a colored Surface.
 */
@Composable
fun SettingsTitle(modifier: Modifier = Modifier, text: String) {
    Surface(
        modifier = modifier,
        color = colorResource(id = R.color.tabor_settings_header_background)
    ) {
        // The dimension's numeric value is reused as sp. For example, a 14dp resource gives 14sp
        // text, so it scales with the user's font setting rather than with density.
        Text(
            text = text,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.tabor_settings_header_title_text_color),
            fontSize = dimensionResource(id = R.dimen.taborTextSize).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Themed divider with Divider's default thickness.
 */
@Composable
fun StockDivider(modifier: Modifier = Modifier) = Divider(
    modifier = modifier,
    color = MainTheme.colors.divider,
)

/**
 * Shows "name, age" and the city along the bottom. A toggle arrow at the bottom end points up when
 * isExpanded and down otherwise.
 */
@Composable
fun SympProfilePlate(
    profile: ProfileVO,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // BottomCenter alignment keeps the text row at the bottom of whatever height the caller's
    // modifier gives.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        Row(
            modifier = Modifier
                .padding(horizontal = 34.dp)
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Both texts share this style; each sets its own color and font size on top of it.
            val nameAndAgeStyle =
                with(ThemeColors2) { TextStyle(fontWeight = FontWeight.Normal, letterSpacing = 0.1.sp).withDefaultTextStyle() }
            // Single line with ellipsis, so a long name is cut rather than pushing the city out.
            Text(
                text = "${profile.name}, ${profile.age}",
                color = colorResource(id = R.color.tabor_fenbefen_search_label_primary),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameAndAgeStyle
            )

            Spacer(Modifier.width(16.dp))

            // The 1dp upward offset lines the smaller 16sp city text up against the 18sp name,
            // since the row aligns children to the bottom.
            Text(
                text = profile.city,
                modifier = Modifier.offset(y = (-1).dp),
                color = colorResource(id = R.color.tabor_fenbefen_search_label_secondary),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameAndAgeStyle
            )
        }
        // Shared by the clickable area and the button so both show the same press state
        val source = remember { MutableInteractionSource() }
        // Passing null as indication means this wide area draws no ripple of its own. The 56dp
        // start padding widens the touch target to the left of the arrow button.
        Box(
            modifier = Modifier
                .clickable(source, null, onClickLabel = null, role = Role.Button, onClick = onClick)
                .padding(start = 56.dp)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.TopStart
        ) {
            // The button also calls onClick, so a tap on the arrow or on the padded area around it
            // triggers the same action.
            IconButton(
                onClick = onClick,
                interactionSource = source
            ) {
                Icon(
                    painterResource(
                        id = if (isExpanded) R.drawable.ic_arrow_drop_up_20dp
                        else R.drawable.ic_arrow_drop_down_20dp
                    ),
                    null,
                    tint = colorResource(id = R.color.base_color_primary)
                )
            }
        }
    }
}

/**
 * The current year comes from Calendar at composition time in the device's default time zone. It
 * is formatted into the first footer string, which is joined to the second one with " - ".
 */
@Composable
fun TaborFooter(modifier: Modifier = Modifier) = Text(
    text = "${
        stringResource(
            id = R.string.widget_tabor_footer_text_1,
            Calendar.getInstance().get(Calendar.YEAR)
        )
    } - ${stringResource(id = R.string.widget_tabor_footer_text_2)}",
    modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    color = colorResource(id = R.color.tabor_base_hint_text_color),
    fontSize = 14.sp,
    textAlign = TextAlign.Center
)
