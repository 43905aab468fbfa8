/*
 * Renders one communicate user as an item followed by a 16 dp gap. The item's two callbacks become
 * SelectDialogUser and OpenChat intents that carry the item's position.
 */
package dialogs2

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import communicate.CommunicateUserItem
import components.VerticalSpacer
import model.DialogsIntent
import ru.dalmenix.search2.data.CommunicateUser

@Composable
internal fun DialogUserItemContent(
    user: CommunicateUser,
    onIntent: (DialogsIntent) -> Unit,
    position: Int
) {
    Column {
        CommunicateUserItem(
            user,
            { onIntent(DialogsIntent.SelectDialogUser(it, position)) },
            { onIntent(DialogsIntent.OpenChat(it, position)) },
            null
        )
        VerticalSpacer(16.dp)
    }
}
