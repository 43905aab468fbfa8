/*
 * Shows a card with a label, the chosen value's name as a large title and a VariantPicker over the
 * variants. The title lives in local state. A pick goes through NameSelectionHandler, which sets
 * the title first and then passes the item to onChange, so the text changes before the caller
 * responds. When the caller passes a different data, LaunchedEffect resets the title to match. A
 * null data shows "0".
 */
package app.velsavik.configuration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.screens.CardPlate
import app.screens.VariantPicker
import app.theme.AppTheme
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IdNameData

@Composable
fun ImpressionsPerDay(
    data: IdNameData?,
    variants: List<IdNameData>,
    onChange: (IdNameData) -> Unit
) {
    // remember sets the initial text only once, so on its own it would not follow later changes to
    // data.
    val title = remember { mutableStateOf(data?.name ?: "0") }

    // Keyed on data, this runs after the first composition and again whenever data changes. It
    // overwrites any name set by a pick.
    LaunchedEffect(data) {
        title.value = data?.name ?: "0"
    }

    CardPlate(contentPadding = PaddingValues(top = 16.dp, bottom = 4.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.profile_day_configuration_nums_impressions_per_day),
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.subtitle
            )
            Text(
                text = title.value,
                style = AppTheme.typography.title
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The picker's selection comes from the caller's data, not from the local title.
        VariantPicker(
            selected = data,
            variants = variants,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onSelected = remember(onChange) {
                NameSelectionHandler(
                    onChange = onChange,
                    title = title
                )
            }
        )
    }
}
