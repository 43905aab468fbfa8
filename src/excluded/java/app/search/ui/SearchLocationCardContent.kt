/*
 * Lays out a label row above the age-range slider and forwards the range, checkbox state and
 * callbacks to the slider unchanged. The row, spacer and slider are emitted as siblings with no
 * container of their own, so the caller's layout scope decides how they stack.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography

/**
 * Содержимое карточки: подпись, текст выбранного диапазона и слайдер под ними.
 */
@Composable
fun SearchLocationCardContent(
    ageRange: IntRange,
    valueRange: IntRange,
    enabled: Boolean,
    isChecked: () -> Boolean,
    onAgeRangeChangeFinished: (IntRange) -> Unit,
    onAgeRangeChange: (IntRange) -> Unit,
    onChange: (Boolean) -> Unit,
    lookingForLabel: String,
    ageRangeText: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both texts take weight 1f, so each gets half the width left after the 16dp gap, and long
        // text wraps instead of pushing the other aside.
        Text(
            text = lookingForLabel,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.text,
            style = LocalAppTypography.current.title,
        )
        // Aligned to the end, so the range text sits at the right edge of its half.
        Text(
            text = ageRangeText,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.text,
            textAlign = TextAlign.End,
            style = LocalAppTypography.current.subtitle,
        )
    }
    Spacer(Modifier.height(16.dp))
    // The card's onChange becomes the slider's onClear.
    RangeSlider(
        value = ageRange,
        valueRange = valueRange,
        enabled = enabled,
        isChecked = isChecked,
        modifier = Modifier.fillMaxWidth(),
        onValueChangeFinished = onAgeRangeChangeFinished,
        onValueChange = onAgeRangeChange,
        onClear = onChange
    )
}
