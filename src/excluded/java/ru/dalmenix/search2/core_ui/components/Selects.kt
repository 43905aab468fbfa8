/*
 * Selection controls for Compose: a labelled checkbox, a radio group built from labelled radio
 * rows, a themed range slider, a five-star rating row and a switch drawn on a canvas, with light
 * and dark previews. No control keeps its own state. Each draws from the value passed in and
 * reports a new value through its callback, so the caller must store that value and pass it back,
 * as the demo preview does with remembered state. The labelled rows pass one interaction source to
 * both the row's clickable and the inner button, so a press on the label drives the button's press
 * feedback while the row itself draws no indication.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.theme.TintRippleTheme
import ru.dalmenix.search2.core_ui.theme.verticalAlignment

/**
 * The checkbox icon and label are stacked in one Box. The label is indented by 32.dp plus gap so
 * it sits beside the icon button. A tap anywhere on the row reports the inverse of checked, and
 * the inner button reports its own toggled value.
 */
@Composable
fun CheckboxLabel(
    checked: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    gap: Dp = 8.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange.invoke(!checked) },
                enabled = enabled,
                role = Role.Checkbox
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // With a null label only the icon button is drawn, and the clickable Box still surrounds
        // it.
        label?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 32.dp + gap),
                style = textStyle.verticalAlignment()
            )
        }
        // The ripple theme is scoped to the toggle button alone, so the Text and the Box click are
        // unaffected.
        CompositionLocalProvider(LocalRippleTheme provides TintRippleTheme(MaterialTheme.colors.primary, rippleSize = 0.18f)) {
            IconToggleButton(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled, interactionSource = interactionSource) {
                // The gray for the unchecked icon follows the system dark setting, not the
                // MaterialTheme colors. Color.Unspecified leaves the checked drawable in its own
                // colors.
                Icon(
                    painter = painterResource(id = if (checked) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (checked) Color.Unspecified else if (isSystemInDarkTheme()) Color(0xFF848484) else Color(0xFFBDBDBD)
                )
            }
        }
    }
}

@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun PreviewLight() {
    DemoPreview()
}

/**
 * Differs from the light preview only in uiMode, so both render the same DemoPreview under each
 * night mode.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDark() {
    DemoPreview()
}

/**
 * Each control is wired to its own remembered state, so it can be toggled in interactive preview.
 * RangeSelect gets a fixed range and an empty callback, so its value never changes.
 */
@Composable
private fun DemoPreview() {
    MainTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(50.dp),
            modifier = Modifier.padding(16.dp)
        ) {
            var checked by remember { mutableStateOf(false) }
            CheckboxLabel(checked = checked, label = "Checkbox label", onCheckedChange = { checked = it })
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                var rate by remember { mutableIntStateOf(0) }
                RateStars(rate = rate, enabled = true, onRateChange = { rate = it })
                Text(
                    text = stringResource(R.string.rate_the_quality_of_photos),
                    style = MainTheme.typography.caption12sb
                )
            }
            var switchChecked by remember { mutableStateOf(false) }
            Switch(checked = switchChecked, onCheckedChange = {switchChecked = it})
            var radioIndex by remember { mutableIntStateOf(0) }
            RadioButtonsGroup(index = radioIndex, labels = listOf("Radio button 1", "Radio button 2"), onIndexChange = { radioIndex = it })
            RangeSelect(value = 0f..100f, onValueChange = {})
        }
    }
}

/**
 * A row is checked only when its position equals index. An index outside the list checks none. For
 * example, index 1 with two labels checks the second row.
 */
@Composable
fun RadioButtonsGroup(
    index: Int,
    labels: List<String>,
    modifier: Modifier = Modifier,
    onIndexChange: (Int) -> Unit,
) {
    Column(modifier) {
        // The Boolean from RadioLabel is ignored and the row's position is always reported.
        // Tapping the row that is already selected therefore reports the same index again.
        labels.forEachIndexed { i, label ->
            RadioLabel(
                checked = i == index,
                modifier = Modifier.fillMaxWidth(),
                label = label,
                onCheckedChange = { onIndexChange(i) }
            )
        }
    }
}

/**
 * Same layout as CheckboxLabel, except the label indent is fixed at 42.dp and the button is a
 * Material RadioButton in the primary color.
 */
@Composable
fun RadioLabel(
    checked: Boolean,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange.invoke(!checked) },
                enabled = enabled,
                role = Role.RadioButton
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        label?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 42.dp),
                style = MaterialTheme.typography.body2.verticalAlignment(),
            )
        }
        CompositionLocalProvider(LocalRippleTheme provides TintRippleTheme(MaterialTheme.colors.primary, rippleSize =  0.18f)) {
            RadioButton(
                selected = checked,
                onClick = { onCheckedChange(!checked) },
                enabled = enabled,
                interactionSource = interactionSource,
                colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.primary)
            )
        }
    }
}

/**
 * Only the inactive track color is overridden, chosen from the system dark setting. No valueRange
 * or steps are passed, so RangeSlider's defaults apply to the value given.
 */
@Composable
fun RangeSelect(
    value: ClosedFloatingPointRange<Float>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit
) {
    val colors = SliderDefaults.colors(
        inactiveTrackColor = colorResource(
            id = if (isSystemInDarkTheme()) R.color.v3_dark300
            else R.color.v3_gray200
        )
    )
    RangeSlider(value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled, colors = colors)
}

/**
 * Star i is filled when i <= rate. For example, rate 3 fills stars 1 to 3 and outlines stars 4 and
 * 5. A rate of 0 or less leaves all five outlined, and any rate above 5 fills them all. Tapping
 * star i always reports i, whichever way the button toggles, so tapping the highest filled star
 * reports the current rate again.
 */
@Composable
fun RateStars(rate: Int, modifier: Modifier = Modifier, enabled: Boolean = true, onRateChange: (Int) -> Unit) {
    Row(
        modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top
    ) {
        for (i in 1..5) {
            val checked = i <= rate
            IconToggleButton(
                checked = checked,
                onCheckedChange = { onRateChange(i) },
                enabled = enabled,
            ) {
                Icon(
                    painter = painterResource(id = if (checked) R.drawable.ic_star else R.drawable.icn_star_outline),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = if (checked) MaterialTheme.colors.primary else colorResource(id = R.color.v3_gray500)
                )
            }
        }
    }
}

/**
 * A pill track and a round thumb are drawn directly on a Canvas instead of using a Material
 * switch. There is no modifier or enabled parameter, so size comes only from width and height.
 */
@Composable
fun Switch(
    checked: Boolean,
    width: Dp = 45.dp,
    height: Dp = 25.dp,
    checkedColor: Color = MainTheme.colors.switchChecked,
    uncheckedColor: Color = MainTheme.colors.switchUnchecked,
    thumbColor: Color = MainTheme.colors.switchThumb,
    gapBetweenThumbAndTrackEdge: Dp = 2.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (Boolean) -> Unit
) {
    // A corner radius of half the height gives fully rounded ends. With the defaults that is
    // 12.5.dp.
    val trackCornerSize: Dp = height / 2
    // With the defaults, 25.dp / 2 - 2.dp gives a 10.5.dp thumb radius.
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge
    // Thumb centre x: one gap away from the left or right track edge
    val animatePosition = animateFloatAsState(
        targetValue = if (!checked)
            with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
        else
            with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }, label = ""
    )

    // The click fills the whole width by height area and reports the inverse of checked. Nothing
    // is drawn on press because indication is null.
    val modifier = Modifier.size(width, height)
        .clickable(
            onClick = { onCheckedChange(checked.not()) },
            role = Role.Switch,
            interactionSource = interactionSource,
            indication = null
        )
    Canvas(modifier) {
        // With no size or offset given, the track fills the whole canvas.
        drawRoundRect(
            color = if (checked) checkedColor else uncheckedColor,
            cornerRadius = CornerRadius(trackCornerSize.toPx(), trackCornerSize.toPx()),
            style = Fill,
        )
        // The thumb is centred vertically. Its x is read from the animated state inside the draw
        // lambda, so each animation frame redraws the canvas.
        drawCircle(
            color = thumbColor,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
    }
}
