/*
 * Holds two composable lambdas for the gender setting: an icon, and a small error-colored message
 * for a slot shown or hidden with animation.
 */
package app.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

object SettingsGenderComposables {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val iconLambda = @Composable {
        Icon(painter = painterResource(id = R.drawable.settings_gender_icon),
             contentDescription = null)
    }

    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed directly as
     * AnimatedVisibility content.
     */
    val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(modifier = Modifier.padding(horizontal = 16.dp),
             text = stringResource(id = R.string.settings_gender_error),
             color = MaterialTheme.colors.error,
             fontSize = 12.sp)
    }
}
