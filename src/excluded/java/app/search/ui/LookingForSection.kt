/*
 * Wraps the age-range card content in the shared search card and passes every argument through
 * unchanged; the slider state and callback wiring live in the content and slider functions.
 */
package app.search.ui

import androidx.compose.runtime.Composable

/**
 * Карточка выбора возрастного диапазона.
 */
@Composable
fun LookingForSection(
    lookingForLabel: String,
    ageRangeText: String,
    ageRange: IntRange,
    valueRange: IntRange,
    enabled: Boolean,
    isChecked: () -> Boolean,
    onAgeRangeChangeFinished: (IntRange) -> Unit,
    onAgeRangeChange: (IntRange) -> Unit,
    onChange: (Boolean) -> Unit,
) {
    SearchMainCard {
        // Arguments are named, so their different order from this signature still maps each one to
        // its same-named parameter.
        SearchLocationCardContent(
            ageRange = ageRange,
            valueRange = valueRange,
            enabled = enabled,
            isChecked = isChecked,
            onAgeRangeChangeFinished = onAgeRangeChangeFinished,
            onAgeRangeChange = onAgeRangeChange,
            onChange = onChange,
            lookingForLabel = lookingForLabel,
            ageRangeText = ageRangeText
        )
    }
}
