/*
 * Shows the plan-selection heading inside a lazy list item. It uses the theme title style and text
 * color, with 4 dp of space below.
 */
package app.billing.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalSurface
import app.theme.LocalTypography
import ru.dalmenix.search.R

@Composable
fun LazyItemScope.PlanSelectTitleItem() {
    val title = stringResource(R.string.balance_refill_card_plans_select_plan)
    val style = LocalTypography.current.title

    Text(
        text = title,
        modifier = Modifier.padding(bottom = 4.dp),
        color = LocalSurface.current.text, style = style,
    )
}
