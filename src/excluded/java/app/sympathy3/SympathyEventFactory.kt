/*
 * Adapts a two-argument callback to the event sink by wrapping each profile and sympathy type in a
 * SettingsEvent.Remove.
 */
package app.sympathy3

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.SympathyType
import sympathymodel.SettingsEvent

internal class SympathyEventFactory(
    private val onEvent: (SettingsEvent) -> Unit
) : (ProfileData, SympathyType) -> Unit {
    override fun invoke(
        profile: ProfileData,
        type: SympathyType
    ) = onEvent(SettingsEvent.Remove(profile, type))
}
