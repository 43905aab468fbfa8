/*
 * Four composable slots are built once as fields of a singleton object, so every composition
 * reuses the same lambda instances. Three show the day, month and year hint texts in one shared
 * hint color, and one draws a drop-down arrow icon. Each reads only resources, so it holds no
 * state and works in any composition.
 */
package ru.dalmenix.search2.activities.settings

import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import ru.dalmenix.search.R

// Shared, non-capturing composable lambdas of the birth date settings screen
internal object ComposableSingletonsSettingsBirthDateFragmentKt {

    /**
     * The day hint's text and color are resolved from resources at composition time, so a locale
     * or theme change shows up on the next recomposition.
     */
    internal val lambda_1: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.settings_change_birth_date_day_hint),
                color = colorResource(id = R.color.tabor_base_hint_text_color)
            )
        }

    internal val lambda_2: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.settings_change_birth_date_month_hint),
                color = colorResource(id = R.color.tabor_base_hint_text_color)
            )
        }

    /**
     * A null contentDescription makes accessibility services skip the arrow, since it is purely
     * decorative.
     */
    internal val lambda_3: @Composable () -> Unit = {
            Icon(imageVector = Icons.Outlined.ArrowDropDown, contentDescription = null)
        }

    /**
     * The year hint uses the same hint color resource as the day and month hints, so the three
     * stay alike.
     */
    internal val lambda_4: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.settings_change_birth_date_year_hint),
                color = colorResource(id = R.color.tabor_base_hint_text_color)
            )
        }
}
