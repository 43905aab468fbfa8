/*
 * Holds a stored composable lambda that draws the dialog icon resource tinted with the shared icon
 * tint colour; its null contentDescription leaves it unannounced by accessibility services.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import resources.ColorIds
import resources.ResourceIds

internal object CallsUserCantReceiveComposables {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = ResourceIds.dialogIcon),
            contentDescription = null,
            tint = colorResource(id = ColorIds.iconTint)
        )
    }
}
