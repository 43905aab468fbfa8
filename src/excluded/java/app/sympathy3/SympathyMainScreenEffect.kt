/*
 * Sends one SettingsEvent.Opened each time run is called.
 */
package app.sympathy3

import sympathymodel.SettingsEvent

internal class SympathyMainScreenEffect(
    private val onEvent: (SettingsEvent) -> Unit
) {
    fun run() = onEvent(SettingsEvent.Opened)
}
