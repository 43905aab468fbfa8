/*
 * Immutable state for the VIP screen; every field has a default, so VipScreenState() alone is a
 * usable starting state.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.Immutable

import ru.dalmenix.search2.activities.vip.model.PagingModel
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState

@Immutable
data class VipScreenState(
    val loading: LoadingState = LoadingState.None,
    val pagingItems: List<PagingModel> = listOf(),
    val subItems: List<Subscription> = listOf(),
    val bottom: Bottom = Bottom()
) {
    /**
     * Texts are nullable yet default to empty, so readers must treat null and empty alike.
     */
    @Immutable
    data class Bottom(
        val bottomText: String? = "",
        val bottomActionText: String? = "",
        val btnActionText: String? = "",
    )
}
