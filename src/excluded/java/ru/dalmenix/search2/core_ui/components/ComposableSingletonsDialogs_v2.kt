/*
 * Defines a composable lambda showing an info dialog padded by 32 dp, using resource title,
 * message and image plus two literal button labels.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.DialogVO

/**
 * Stored as a value so it can fill any composable () -> Unit slot.
 */
val rulesDialogContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .padding(32.dp)
    ) {
        // Both actions are empty lambdas, so pressing either button runs no code.
        ModernDialogSurface(
            DialogDataVO.InfoDialogVO(
                DialogVO(
                    title = stringResource(R.string.create_post_rules_title),
                    message = stringResource(R.string.create_post_rules_short),
                    imageRes = R.drawable.pic_dialog_rules,
                    primaryButtonText = "Удалить",
                    primaryAction = { },
                    secondaryButtonText = "Потом",
                    secondaryAction = { }
                )
            )
        )
    }
}
