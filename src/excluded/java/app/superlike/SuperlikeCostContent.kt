/*
 * Renders two DefaultHeight rows, the localized cost label with data.price and the balance label
 * with data.balance. Both rows use the theme body style at the caller's fontSize.
 */
package app.superlike

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.calling.LocalThemeTypography
import app.ui.components.DefaultHeight
import ru.dalmenix.search.R

/**
 * Cost text: superlike price + balance.
 */
@Composable
fun ColumnScope.SuperlikeCostContent(
    data: SuperlikeSheetData,
    fontSize: Float
) {
    DefaultHeight(
        stringResource(R.string.fenbefen_superlike_cost),
        data.price,
        LocalThemeTypography.current.body,
        fontSize,
        null
    )

    DefaultHeight(
        stringResource(R.string.fenbefen_superlike_balance),
        data.balance,
        LocalThemeTypography.current.body,
        fontSize,
        null
    )
}
