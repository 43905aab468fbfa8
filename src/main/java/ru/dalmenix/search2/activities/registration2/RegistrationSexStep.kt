/*
 * Shows the gender step of a registration flow: two side-by-side selectable cards, a hint that can
 * appear under them, and a description text. The caller owns the current Gender and the showHint
 * flag. RegistrationSexStep compares the gender with each card's value to decide whether that card
 * looks selected, and passes taps to onSelect without keeping any state of its own. GenderCheckbox
 * draws one card, and a tap on the card or on its checkbox label calls the same onClick.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.selects.CheckboxLabel
import registration.textfield.ErrorText
import registration.textfield.SubTitleText
import resources.R
import ru.dalmenix.search2.data.enums.Gender

/**
 * A tap only calls onSelect, so a card looks selected only after the caller passes the new gender
 * back in.
 */
@Composable
fun RegistrationSexStep(
    gender: Gender,
    showHint: Boolean,
    onSelect: (gender: Gender) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubTitleText(text = stringResource(R.string.registration2_gender_title))
        Spacer(modifier = Modifier.height(30.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both cards take weight(1f), so they split the row width evenly. The 8dp end and
            // start paddings leave a 16dp gap between them.
            GenderCheckbox(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                iconRes = R.drawable.ic_user_sex_male,
                label = stringResource(id = R.string.registration2_gender_male),
                selected = gender == Gender.Male,
            ) {
                // Tapping Male when it is already selected calls onSelect(Gender.Male) again.
                // Nothing here sets the gender back to Unknown.
                onSelect(Gender.Male)
            }
            GenderCheckbox(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                iconRes = R.drawable.ic_user_sex_female,
                label = stringResource(id = R.string.registration2_gender_female),
                selected = gender == Gender.Female,
            ) {
                onSelect(Gender.Female)
            }
        }

        // Both conditions must hold for the hint to show. For example, gender = Unknown with
        // showHint = true shows it. Picking Female then hides it with an animation, even if
        // showHint stays true.
        AnimatedVisibility(
            visible = gender == Gender.Unknown && showHint,
        ) {
            ErrorText(modifier = Modifier, text = stringResource(id = R.string.registration2_general_hint_gender))
        }

        Spacer(modifier = Modifier.height(24.dp))
        // The 0.75 alpha makes the description text look fainter than the title.
        Text(
            text = stringResource(id = R.string.registration2_gender_description),
            modifier = Modifier.alpha(0.75f),
            fontSize = 16.sp
        )
    }
}

/**
 * The card's selected state comes only from the selected flag, and every interaction is passed to
 * onClick.
 */
@Composable
private fun GenderCheckbox(
    modifier: Modifier = Modifier,
    iconRes: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // Clipping before clickable keeps the touch ripple inside the rounded shape. When the card is
    // unselected, the border uses the same color resource as the surface, so it blends in. Only a
    // selected card shows a visible outline.
    Surface(
        modifier = modifier
            .size(156.dp, 190.dp)
            .clip(shape = shape)
            .clickable { onClick() }
            .border(
                1.dp,
                colorResource(if (selected) R.color.gender_checkbox_selected else R.color.gender_checkbox_background), shape = shape
            ),
        shape = shape,
        color = colorResource(id = R.color.gender_checkbox_background)
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            val style = MaterialTheme.typography.body2.copy(
                fontSize = 20.sp
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image has no content description because the label next to it already
                // carries the text.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // onCheckedChange ignores the new value and calls onClick. Unchecking a checked
                // box therefore selects the same gender again, and the box stays checked because
                // checked comes from selected.
                CheckboxLabel(
                    checked = selected,
                    modifier = Modifier.offset(x = (-8).dp),
                    text = label,
                    style = style,
                    onCheckedChange = { onClick() }
                )
            }
        }
    }
}
