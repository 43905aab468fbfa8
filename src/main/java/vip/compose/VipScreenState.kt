/*
 * Immutable VIP screen state bundling loading status, paged items, subscriptions, bottom texts and
 * plan period.
 */
package vip.compose

import androidx.compose.runtime.Immutable
import app.delegates.totalDays
import app.vip.PlanPeriod
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.utils.LoadingState
import ui.model.PagingModel

@Immutable
data class VipScreenState(
    val loading: LoadingState = LoadingState.None,
    val pagingItems: List<PagingModel> = emptyList(),
    val subItems: List<Subscription> = emptyList(),
    val bottom: Bottom = Bottom(),
    val vipScreenVersion: PlanPeriod = PlanPeriod.Eco

) {
    @Immutable
    data class Bottom(
        val bottomText: String? = "",
        val bottomActionText: String? = "",
        val btnActionText: String? = ""
    )

    /**
     * Returns the first subscription whose period totals exactly 7 days, or null when none matches
     * or the list is empty.
     */
    fun findWeeklySubscription(): Subscription? {
        return subItems.find { it.period.totalDays == 7 }
    }
}
