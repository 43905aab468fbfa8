/*
 * Publishes through anchorId the id of a message at a one-based position among the message items
 * of a flow's first emission.
 */
package chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.reflect.ChatLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Composable
fun ChatListCountCollector(
    flow: Flow<List<ChatLoader>>,
    limitCount: Int,
    anchorId: MutableState<Long?>
) {
    LaunchedEffect(flow, limitCount) {
        // Id of the limitCount-th message item of the first emitted list
        val items = flow.firstOrNull()
        // Limit 3 over [header, m1, m2, m3] keeps three messages and picks index 2, so m3; too few
        // messages, a flow that ends empty, or a limit of zero or less all give null.
        anchorId.value = if (limitCount > 0) {
            items
                ?.filterIsInstance<ChatLoader.ChatMessageItem>()
                ?.getOrNull(limitCount - 1)
                ?.message
                ?.id
        } else {
            null
        }
    }
}
