/*
 * Turns a vote type and a Boolean into a single SettingsEvent.VoteChanged and passes it to action.
 */
package app.sympathy3

import app.fenbefen.SettingsEvent
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType

class VoteTypeCallback(
    val action: (SettingsEvent) -> Unit,
) : (SympathyVoteType, Boolean) -> Unit {
    override fun invoke(voteType: SympathyVoteType, value: Boolean) {
        action.invoke(SettingsEvent.VoteChanged(voteType, value))
    }
}
