/*
 * A 16 dp money drawable for dialogs; the lambda never reads its String argument, and the null
 * content description marks the image as decorative.
 */
package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R

object MoneyInfoDialogSingletons {
    val iconLambda: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.money_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}
