/*
 * Registers two SettingsNotificationsFragment instances, from createForActive and
 * createForInActive, each under its own tag, and fills the menu with a title and two entries whose
 * clicks open the fragment under the matching tag.
 */
package ru.dalmenix.search.activities.settings

import ru.dalmenix.search.R

class SettingsNotificationsMenuFragment : SettingsMenuFragment() {
    override fun onRegisterFragments() {
        registerFragment(SettingsNotificationsFragment.createForActive(), ACTIVE_TAG)
        registerFragment(SettingsNotificationsFragment.createForInActive(), INACTIVE_TAG)
    }

    override fun onSetupMenuAdapter(settingsMainMenuAdapter: SettingsMainMenuAdapter) {
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_notification)
        settingsMainMenuAdapter.addMenu(R.string.settings_notifications_when_active) {
            open(ACTIVE_TAG)
        }
        // The positional true, true set withTopDivider and withBottomShadow, here for the last
        // entry only.
        settingsMainMenuAdapter.addMenu(R.string.settings_notifications_when_inactive, true, true) {
            open(INACTIVE_TAG)
        }
    }

    companion object {
            private const val ACTIVE_TAG = "Active"
            private const val INACTIVE_TAG = "InActive"
        }
}
