package app.flow2

import androidx.compose.runtime.State

/**
 * Calls the latest refresh callback for [link].
 */
class ChatImageRefresher(
    private val link: ChatItem,
    private val refreshUrl: State<suspend (ChatItem) -> Unit>
) {
    /**
     * Reads refreshUrl on every call, so the newest callback is used, not the one present at
     * construction.
     */
    suspend operator fun invoke(): Any? = refreshUrl.value.invoke(link)
}
