/*
 * Holds one composable lambda that shows an InfoDialogSurface with fixed sample content inside a
 * Box padded 32dp and aligned top-start.
 */
package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.ui.DialogVO

internal object `ComposableSingletons$Dialogs_v2Kt` {
    internal var lambda_1: @Composable () -> Unit =
        @androidx.compose.runtime.Composable { androidx.compose.foundation.layout.Box(modifier = Modifier.padding(32.dp), contentAlignment = Alignment.TopStart) {
            // Title and text are looked up from string resources during composition, while the
            // image and the action and cancel labels are fixed values; both click blocks are empty
            // lambdas.
            InfoDialogSurface(
                data = DialogDataVO.InfoDialogVO(
                    dialog = DialogVO(
                        title = stringResource(R.string.create_post_rules_title),
                        text = stringResource(R.string.create_post_rules_short),
                        image = R.drawable.pic_dialog_rules,
                        action = "Удалить", actionBlock = {},
                        cancel = "Потом", cancelBlock = {}
                    )
                )
            )
        }
        }
}
