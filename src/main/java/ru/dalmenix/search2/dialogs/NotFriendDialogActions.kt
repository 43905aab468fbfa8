package ru.dalmenix.search2.dialogs

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.DialogFilledButton
import ru.dalmenix.search.R

/**
 * The action of NotFriendDialog: the button that asks the user to be friends, disabled while the
 * request runs.
 */
@Composable
internal fun BoxScope.dialogActions(enabled: Boolean, onAddToFriend: () -> Unit) {
    DialogFilledButton(
        text = stringResource(R.string.not_friend_dialog_add_friend),
        modifier = Modifier
            .align(Alignment.Center)
            .padding(top = 24.dp),
        enabled = enabled,
        onClick = onAddToFriend,
    )
}
