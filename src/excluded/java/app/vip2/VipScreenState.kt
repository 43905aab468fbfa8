/*
 * Immutable screen state. Its defaults (no loading, empty lists, blank bottom texts, Eco version)
 * make a bare VipScreenState() a valid starting value; Bottom groups three nullable texts.
 */
package app.vip2

import app.vip.VipVersion
import app.vip2.items.PagingItem
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState

data class VipScreenState(
    val loading: LoadingState = LoadingState.None,
    val pagingItems: List<PagingItem> = listOf(),
    val subItems: List<Subscription> = listOf(),
    val bottom: Bottom = Bottom(
        "",
        "",
        ""

    ),
    val vipScreenVersion: VipVersion = VipVersion.Eco
) {
    data class Bottom(
        val bottomText: String?,
        val bottomActionText: String?,
        val btnActionText: String?
    )
}
