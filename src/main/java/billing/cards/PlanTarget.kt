/*
 * Serializable purchase target: a Top or Vip plan by id, or Coins with index, amount and optional
 * source and session.
 */
package billing.cards

import java.io.Serializable

sealed interface PlanTarget : Serializable {
    data class Top(val planId: String) : PlanTarget
    data class Vip(val planId: String) : PlanTarget
    data class Coins(
        val planIndex: Int,
        val coinsAmount: Int,
        val source: String?,
        val session: String?,
    ) : PlanTarget
}
