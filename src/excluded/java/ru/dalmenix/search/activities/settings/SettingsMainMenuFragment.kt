/*
 * Builds the main settings menu. It registers sub-screens under string keys, then fills the
 * adapter with titled sections whose entries open those keys. Once the fixed entries exist, two
 * server requests finish the menu: one relabels the email entry, and the other, for non-VIP
 * profiles only, reads the invisible state. A connected-services section is then inserted ahead of
 * the deletion section. The service choices travel through the async callbacks in a small mutable
 * holder, and a failed request shows a short toast and leaves the menu unchanged.
 */
package ru.dalmenix.search.activities.settings

import android.widget.Toast

import ru.dalmenix.client.CoreTaborClient
import ru.dalmenix.client.api.TaborError
import ru.dalmenix.client.commands.services.GetInvisibleStateCommand
import ru.dalmenix.client.commands.settings.GetUserEmailCommand
import ru.dalmenix.search.R
import ru.dalmenix.search.activities.settings.email_changing.EmailChangeFragment
import ru.dalmenix.search.services.TransitionManager
import ru.dalmenix.search2.activities.settings.DeleteProfileFragment
import ru.dalmenix.search2.activities.settings.activities.GalveVioFragment
import ru.dalmenix.search2.activities.settings.password.PasswordRecoveryFragment
import ru.dalmenix.search2.activities.settings.phone.ChangePhoneFragment
import ru.dalmenix.search2.activities.settings.services.invisible.MeldaRoFragment
import ru.dalmenix.search2.activities.settings.services.man.MessagesSettingsFragment
import ru.dalmenix.search2.activities.settings.services.sympathy.SympathySettingsFragment
import ru.dalmenix.structures.ProfileData
import ru.dalmenix.structures.enums.Gender
import org.quanotro.utils.ServiceLocator

class SettingsMainMenuFragment : SettingsMenuFragment() {
    /**
     * Each key registered here must match a string passed to open() in this class. "Sympathy",
     * "MessagesSettings" and "MeldaRo" are opened only from the services section, so they may
     * never be reached for a given profile.
     */
    override fun onRegisterFragments() {
        registerFragment(SettingsUserNameFragment(), "UserName")
        registerFragment(SettingsCityFragment(), "City")
        registerFragment(SettingsBirthDateFragment(), "BirthDate")
        registerFragment(SettingsNotificationsMenuFragment(), "NotificationsMenu")
        registerFragment(SettingsEmailNotificationsFragment(), "EmailNotifications")
        registerFragment(SettingsUserPasswordFragment(), "UserPassword")
        registerFragment(EmailChangeFragment(), "EmailChange")
        registerFragment(DeleteProfileFragment(), "DeleteProfile")
        registerFragment(SympathySettingsFragment(), "Sympathy")
        registerFragment(MessagesSettingsFragment(), "MessagesSettings")
        registerFragment(MeldaRoFragment(), "MeldaRo")
        registerFragment(GalveVioFragment(), "GalveVio")
        registerFragment(ChangePhoneFragment(), "ChangePhone")
        registerFragment(PasswordRecoveryFragment(), "PasswordRecovery")
    }

    override fun onSetupMenuAdapter(settingsMainMenuAdapter: SettingsMainMenuAdapter) {
        val profileInfo = ownerProfileData().profileInfo
        val canChangeBirthDate = profileInfo.mayChangeBirthDate
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_personal_data)
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_username) { open("UserName") }
        // The third flag is true only on the entry that ends its section. City gets it only when
        // BirthDate is not shown, so the flag always lands on whichever of the two entries comes
        // last.
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_city, true, !canChangeBirthDate) { open("City") }
        if (canChangeBirthDate) settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_birth_date, true, true) { open("BirthDate") }
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_security)
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_password) { open("UserPassword") }
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_phone, true) { open("ChangePhone") }
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_password_recovery, true) { open("PasswordRecovery") }
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_auth_activities, true, true) { open("GalveVio") }
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_email)
        // The returned record is kept so its text can be changed later, when the email request
        // answers.
        val menuChangeEmail = settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_change_email, false, true) { open("EmailChange") }
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_notification)
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_setup_notification) { open("NotificationsMenu") }
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_notification_by_email, true, true) { open("EmailNotifications") }
        settingsMainMenuAdapter.addTitle(R.string.settings_main_menu_delete_profile)
        settingsMainMenuAdapter.addMenu(R.string.settings_main_menu_with_possibility_of_restoration, false, true) { open("DeleteProfile") }
        // These calls come after every fixed record is added, so the delete-profile title is
        // already in recordList when showServices looks for it.
        getEmailChangeText(menuChangeEmail)
        showServicesMenu(settingsMainMenuAdapter, profileInfo)
    }

    private fun getEmailChangeText(menuChangeEmail: SettingsMainMenuAdapter.RecordInterface) {
        val command = GetUserEmailCommand()
        requestCommand(command, true, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The change label is kept when an email exists. Otherwise the entry is relabelled
                // to ask for confirmation instead.
                menuChangeEmail.setText(if (command.hasEmail()) R.string.settings_main_menu_change_email else R.string.settings_main_menu_confirm_email)
            }

            override fun onFailure(error: TaborError) {
                Toast.makeText(requireContext(), error.firstErrorText, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showServicesMenu(adapter: SettingsMainMenuAdapter, profileInfo: ProfileData.ProfileInfo) {
        // For example, a female non-VIP profile gives vip=false and sympathyUnlim=true, and
        // invisible is still false until the request below answers.
        val servicesToShow = ServicesToShow(
            vip = profileInfo.vip,
            sympathyUnlim = profileInfo.gender === Gender.Female,
        )
        // VIP profiles skip the request, so invisible stays false. showServices would hide that
        // entry for VIP anyway.
        if (profileInfo.vip) showServices(servicesToShow, adapter) else getInvisibleState(servicesToShow, adapter)
    }

    private fun getInvisibleState(servicesToShow: ServicesToShow, adapter: SettingsMainMenuAdapter) {
        val command = GetInvisibleStateCommand()
        requestCommand(command, true, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // The holder is mutated here, and the services section is built only after this
                // value is known.
                servicesToShow.invisible = command.isActive
                showServices(servicesToShow, adapter)
            }

            override fun onFailure(error: TaborError) {
                Toast.makeText(requireContext(), error.firstErrorText, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showServices(servicesToShow: ServicesToShow, adapter: SettingsMainMenuAdapter) {
        // For example, vip=false with invisible=true gives true, so the invisible entry is added.
        // With vip=true the result is always false.
        val showInvisible = servicesToShow.invisible && !servicesToShow.vip
        // The services section is inserted right before the profile deletion section
        var position = adapter.recordList.indexOfFirst { it.resId == R.string.settings_main_menu_delete_profile }
        // position++ passes the current index and then advances it, so each insert lands right
        // after the previous one. The order is title, VIP, sympathy, messages, invisible, all
        // placed before the deletion title, which shifts down.
        adapter.addTitle(R.string.settings_main_menu_connected_services, position++)
        if (servicesToShow.vip) adapter.addMenu(R.string.settings_main_menu_service_vip, iconRes = R.drawable.service_help_icon_vip, position = position++) {
            mTransition.openVipSettings(activity)
        }
        if (servicesToShow.sympathyUnlim) adapter.addMenu(R.string.settings_main_menu_service_sympathy, servicesToShow.vip, position = position++) { open("Sympathy") }
        // The second flag is true when another service entry precedes this one. The third flag is
        // true only when no invisible entry will follow, matching the last-entry pattern above.
        adapter.addMenu(R.string.settings_main_menu_service_messages_settings, servicesToShow.vip || servicesToShow.sympathyUnlim, !showInvisible, position = position++) { open("MessagesSettings") }
        // This is the last insert, so position is not advanced.
        if (showInvisible) adapter.addMenu(R.string.settings_main_menu_service_invisible, true, true, position = position) { open("MeldaRo") }
    }

    /**
     * The transition manager is resolved from the service locator on first use, which happens only
     * when the VIP entry is tapped.
     */
    private val mTransition: TransitionManager by lazy { ServiceLocator.getService(TransitionManager::class.java) }

    /**
     * A mutable holder passed through the async chain. Only invisible changes after construction.
     */
    private class ServicesToShow(val vip: Boolean = false, val sympathyUnlim: Boolean = false, var invisible: Boolean = false)
}
