/*
 * Two composable slots are held as singleton fields and built once: an error message and a plain
 * text label. Both resolve their strings from resources each time they are composed.
 */
package ru.dalmenix.search2.activities.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search.R

// Shared, non-capturing composable lambdas of the gender settings screen
internal object ComposableSingletonsSettingsGenderFragmentKt {

    /**
     * The AnimatedVisibilityScope receiver means this can only be passed as the content of an
     * AnimatedVisibility call. The theme's error color, 12sp size and 16dp horizontal padding set
     * it apart from the surrounding text.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.settings_change_gender_error),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.error,
                    fontSize = 12.sp,
                )
            }

    /**
     * Only the text is set, so the font, size and color come from the surrounding text style and
     * content color.
     */
    internal val lambda_2: @Composable () -> Unit = {
                Text(
                    text = stringResource(R.string.settings_change_gender_male)
                )
            }
}
