/*
 * Supplies paged intro themes and intro prompts for one profile from the message repository. Each
 * flow is cached in viewModelScope, so loaded pages outlive a single collection.
 */
package ideas

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.delegates.ServiceDelegate
import app.messages.MessageRepository
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme

class IdeasViewModel(
    application: Application,
    private val profileId: Long,
) : BaseViewModel(application) {

    private val chatRepository by ServiceDelegate(MessageRepository::class.java)

    /**
     * Built once when the view model is created, with an empty filter list. Every collector of
     * introThemes shares this one cached stream.
     */
    private val introThemesFlow: Flow<PagingData<IntroTheme>> = chatRepository
        .pageIntroThemes(profileId, emptyList())
        .cachedIn(viewModelScope)

    /**
     * Each call builds a new pager and a new cache, so a caller that calls it again for the same
     * theme starts loading from scratch.
     */
    fun getIntroPromptsFlow(themeId: Long): Flow<PagingData<IntroPrompt>> {
        return chatRepository
            .introPromptsPager(
                dialogId = profileId,
                filterThemeIds = listOf(themeId),
                filterIds = emptyList(),
                firstMessage = false
            )
            .cachedIn(viewModelScope)
    }

    val introThemes: Flow<PagingData<IntroTheme>>
        get() = introThemesFlow
}
