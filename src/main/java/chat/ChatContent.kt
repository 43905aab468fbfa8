package chat

import android.view.WindowManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import app.reflect.ChatIntent
import ru.dalmenix.search.R

/**
 * Starts the chat's view model for the profile onCreate has read: it loads the dialog.
 */
internal fun ChatFragment.initChatScreen() {
    viewModel.handleIntent(ChatIntent.Refresh)
}

/**
 * Undoes what onCreate set on the host window.
 */
internal fun ChatFragment.disposeChat() {
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * The chat: its messages, the newest at the bottom, and the input with its send button.
 */
@Composable
internal fun ChatFragment.ChatContent() {
    val items by remember { viewModel.messages.asFlow() }.collectAsState(emptyList())
    val scrollTarget by typingHelper.scrollTarget.collectAsState()
    val listState = rememberLazyListState()
    LaunchedEffect(scrollTarget, items.size) {
        val target = scrollTarget ?: return@LaunchedEffect
        if (items.isNotEmpty()) {
            listState.scrollToItem(target.coerceAtMost(items.size - 1))
            typingHelper.scrolled()
        }
    }
    var text by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState, reverseLayout = true) {
            items(items) { item ->
                Text(item.content.orEmpty(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp))
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.message_hint)) },
            )
            Button(onClick = {
                viewModel.handleIntent(ChatIntent.Send(text))
                text = ""
            }) {
                Text(stringResource(R.string.chat_send))
            }
        }
    }
}
