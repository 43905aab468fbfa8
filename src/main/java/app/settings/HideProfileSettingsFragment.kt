/*
 * Builds a tabbed screen with active and inactive notification-settings tabs, plus a menu whose
 * items switch between them.
 */
package app.settings

import app.R

class HideProfileSettingsFragment : TabHostFragment() {
    override fun initContent() {
        NotificationSettingsFragment.newActiveInstance().also { addTab(it, "Active") }

        NotificationSettingsFragment.newInactiveInstance().also { addTab(it, "InActive") }
    }

    /**
     * Each openTab key must match the title passed to addTab in initContent, or the menu item will
     * not find its tab.
     */
    override fun onAdapterCreated(settingsMainMenuAdapter: MenuAdapter) =
        listOf(
            MenuAdapter.createText(R.string.action_delete),
            MenuAdapter.createItem(R.string.active) { openTab("Active") },
            MenuAdapter.createItem(R.string.inactive) { openTab("InActive") }
        ).let { settingsMainMenuAdapter.setRecords(it) }

    companion object
}
