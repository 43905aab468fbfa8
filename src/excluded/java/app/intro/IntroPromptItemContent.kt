/*
 * Composes the card for one position of a paged prompt list. It turns the card's text-only
 * callbacks back into callbacks that take an id and text.
 */
package app.intro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import ru.dalmenix.search2.data.IntroPrompt

class IntroPromptItemContent(private val item: LazyPagingItems<IntroPrompt>, private val onSendClick: (Long, String) -> Unit, private val onEditClick: (Long, String) -> Unit) {

    @Composable
    fun invoke(p1: LazyItemScope, p2: Int) {
        // Paging returns null for a slot that is not loaded yet, and then nothing is drawn at that
        // index. Reading the index also prompts the pager to load around it.
        item[p2]?.also {
            IntroPromptCard(
                it,
                onSendClick = IntroPromptTextHandler(onSendClick, it),
                onEditClick = { text -> onEditClick(it.id, text) }
            )
        }
    }
}
