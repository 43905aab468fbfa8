/*
 * Renders the gender step of registration as two side-by-side selectable cards, an error line and
 * a hint. No selection is stored here: the current gender comes in as a parameter and each card
 * reports its choice through onSelect, so the caller must pass the new value back for the
 * highlight to move. GenderOptionCard draws one card and is used twice by GenderSelection.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.registration.compose.RegistrationStepTitle
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender

/**
 * A card counts as selected when the passed gender equals its option, so Unknown leaves both cards
 * unselected.
 */
@Composable
fun GenderSelection(
    gender: Gender,
    step01Visible: Boolean,
    onSelect: (Gender) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        RegistrationStepTitle(stringResource(R.string.fragment_registration_2_select_gender))

        Spacer(modifier = Modifier.height(30.dp))

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {

            // Both cards get equal weight, and the 8dp end and start paddings add up to a 16dp gap
            // between them.
            GenderOptionCard(
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                iconRes = R.drawable.select_gender_male,
                text = stringResource(R.string.male),
                selected = gender == Gender.Male,
                onClick = { onSelect(Gender.Male) }
            )

            GenderOptionCard(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                iconRes = R.drawable.select_gender_female,
                text = stringResource(R.string.female),
                selected = gender == Gender.Female,
                onClick = { onSelect(Gender.Female) }
            )
        }

        // Shown when no gender has been chosen yet
        AnimatedVisibility(visible = gender == Gender.Unknown && step01Visible) {
            // The error also needs step01Visible, so it stays hidden while that flag is false,
            // even when gender is Unknown.
            Text(
                text = stringResource(R.string.fragment_registration_2_select_gender_error),
                color = MaterialTheme.colors.error
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.fragment_registration_2_cant_change_gender_hint),
            modifier = Modifier.alpha(0.75f),
            fontSize = 16.sp
        )
    }
}

/**
 * Draws one tappable card; both the whole surface and the radio button call onClick, so a tap on
 * either selects the option.
 */
@Composable
fun GenderOptionCard(
    modifier: Modifier,
    iconRes: Int,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // Clipping before clickable keeps the ripple inside the rounded corners; the unselected border
    // uses the card background color, so the outline is only visible on the selected card.
    Surface(
        modifier = modifier
            .size(156.dp, 190.dp)
            .clip(shape)
            .clickable { onClick() }
            .border(
                1.dp,
                if (selected) colorResource(R.color.base_color_primary) else colorResource(
                    R.color.tabor_registration_card_background
                ),
                shape
            ),
        shape = shape,
        color = colorResource(R.color.tabor_registration_card_background)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxSize()
        ) {

            // The icon has no content description, so the label text below identifies the option.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = text,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = if (selected) colorResource(R.color.base_color_primary) else colorResource(
                    R.color.base_color_text_secondary
                )
            )

            RadioButton(
                selected = selected,
                onClick = onClick
            )
        }
    }
}
