/*
 * Keeps composable lambdas as properties of a single object, so each is created once and every
 * caller gets the same instance. One draws a 24dp form icon tinted from a color resource, one
 * emits nothing, and two private ones render ReceiveCallForm with a localized label, one of them
 * with required set.
 */
package app.callform

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ColorIds
import resources.ResourceIds
import resources.ResourceIds3

object ReceiveCallFormSingletons {

    /**
     * A null content description marks the icon as decorative to accessibility services.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ResourceIds.formIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(ColorIds.iconTint)
        )
    }

    val emptyLambda: @Composable () -> Unit = {}

    private val requiredTextLambda: @Composable () -> Unit = {
        stringResource(ResourceIds3.formLabel).let {
            ReceiveCallForm(
                label = it,
                required = true,
            )
        }
    }

    private val optionalTextLambda: @Composable () -> Unit = {
        stringResource(ResourceIds3.formLabel).let {
            ReceiveCallForm(
                label = it,
            )
        }
    }
}
