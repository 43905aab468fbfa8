/*
 * Lists the activity's profileIdEvents strings in a scrolling column and keeps the view scrolled
 * to the newest entry.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
internal fun DebugLayout(activity: WebRTCCallActivity, modifier: Modifier) {
    val scrollState = rememberLazyListState()
    // Keyed on the list size, so each added entry reruns the scroll. The empty check avoids
    // scrolling to index -1.
    LaunchedEffect(activity.profileIdEvents.size) {
        if (activity.profileIdEvents.isNotEmpty()) {
            scrollState.scrollToItem(activity.profileIdEvents.size - 1)
        }
    }
    LazyColumn(state = scrollState, modifier = modifier) {
        items(activity.profileIdEvents) {
            Text(text = it)
        }
    }
}
