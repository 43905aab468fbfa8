/*
 * Holds the paged list of intro themes for one user, loaded in pages of 25 from the repository's
 * prompts source.
 */
package intro

import android.app.Application

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow

import ru.dalmenix.search2.data.IntroTheme
import ru.dalmenix.search2.repositories.ChatRepository2
import ru.dalmenix.search2.repositories.IntroPromptsSourceFactory

import app.links.LazyService

import viewmodels.ApplicationViewModel

class IntroViewModel(application: Application, val userId: Long) : ApplicationViewModel(application) {

    val chatRepository: ChatRepository2 by LazyService(ChatRepository2::class.java)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that start after a
     * configuration change reuse them. chatRepository is read here, during construction.
     */
    val state: Flow<PagingData<IntroTheme>> = Pager(
        PagingConfig(pageSize = 25),
        null,
        IntroPromptsSourceFactory(chatRepository, userId, emptyList())
    ).flow.cachedIn(viewModelScope)
}
