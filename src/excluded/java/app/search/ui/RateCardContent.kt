/*
 * Fills a column with the rate card's content: a fixed title from string resources, 8dp of space,
 * the state's subtitle with markup tags stripped by htmlTagPattern, 16dp of space, and a
 * full-width button showing the state's button text.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonType
import app.ui.components.PrimaryButton
import app.search.model.SearchCardState
import app.ui.calling.AppTheme
import app.ui.calling.ButtonColors
import app.ui.compose.VerticalSpacer
import ru.dalmenix.search.R

/**
 * Declared on ColumnScope, so it can only be called inside a column, such as the content of
 * SearchMainCard in RateCard.
 */
@Composable
internal fun ColumnScope.RateCardContent(state: SearchCardState, onClick: () -> Unit) {
        Text(text = stringResource(R.string.search_profile_rate_card_title), color = AppTheme.colors.rateCardText, style = AppTheme.typography.cardTitle)
        VerticalSpacer(8.dp)
        // Markup tags are removed and their inner text is kept. For example, "Get <b>10x</b>
        // views" becomes "Get 10x views". Entities such as &amp; are left untouched.
        Text(text = htmlTagPattern.replace(state.subtitle, ""), color = AppTheme.colors.rateCardText, style = AppTheme.typography.cardText)
        VerticalSpacer(16.dp)
        // The button is always enabled and never shows loading, and each click goes straight to
        // onClick; the custom colors pass rateButtonBackground three times and then
        // rateButtonContent three times.
        PrimaryButton(
                Modifier.fillMaxWidth(),
                state.buttonText,
                ButtonSize.M,
                ButtonType.CUSTOM,
                ButtonColors(
                        AppTheme.colors.rateButtonBackground,
                        AppTheme.colors.rateButtonBackground,
                        AppTheme.colors.rateButtonBackground,
                        AppTheme.colors.rateButtonContent,
                        AppTheme.colors.rateButtonContent,
                        AppTheme.colors.rateButtonContent
                ),
                enabled = true,
                isLoading = false,
                onClick = onClick
        )
}
