/*
 * Fills a lazy list with one entry for each slot of the paged prompts, using the prompt id as the
 * entry key.
 */
package app.intro

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.dalmenix.search2.data.IntroPrompt

class IntroPromptListBuilder(private var item: LazyPagingItems<IntroPrompt>, private var onSendClick: (Long, String) -> Unit, private var onEditClick: (Long, String) -> Unit) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        // Keys come from the prompt ids, so ids must be unique within the list, because lazy lists
        // reject duplicate keys.
        p1.items(item.itemCount, item.itemKey(IntroPromptIdMapper())) { index -> IntroPromptItemContent(item, onSendClick, onEditClick).invoke(this, index) }
    }
}
