/*
 * A function object with two actions chosen by kind. Kind 0 sets the launcher badge count from
 * value, with a null value giving 0. Any other kind returns a copy of a CardPaymentState whose
 * card title is replaced by the String payload.
 */
package app.handlers

import billing.cards.CardPaymentState
import app.links.TaborApplication
import me.leolin.shortcutbadger.ShortcutBadger

class BadgeOrTextFunction(
    val kind: Int,
    val payload: Any,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                ShortcutBadger.applyCount(payload as TaborApplication, (value as Int?) ?: 0)
                Unit
            }
            else -> (value as CardPaymentState).copy(
                card = value.card.copy(
                    title = payload as String,
                ),
            )
        }
    }
}
