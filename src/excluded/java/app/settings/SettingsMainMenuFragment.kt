/*
 * Builds the settings main menu as an ordered list of section headers and clickable items. Each
 * item opens its screen in one of two ways: by string key through the BaseFragmentSwitcher
 * registry, or directly through TransitionManager. setupAdapter fills that registry, and the item
 * actions pass its keys to showFragment. onSetupMenuAdapter sets the list, then collects the view
 * model's menuState and rewrites the email title and several highlight flags in place. onResume
 * calls loadMenuState each time the fragment returns to the foreground.
 */
package app.settings

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import auth.AuthFragment
import invisible.InvisibleSettingsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import messages.MessagesSettingsFragment
import app.phone.ChangePhoneFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeFragment
import sympathy.SympathyFragment
import app.transition.TransitionManager

class SettingsMainMenuFragment : BaseFragmentSwitcher() {

    /**
     * Resolved from the service locator on first use, so the locator must hold a TransitionManager
     * before any menu action runs.
     */
    private val mainMenu: TransitionManager by lazy { serviceLocator.getService<TransitionManager>() }
    private val viewModel by viewModels<SettingsMainMenuViewModel>()

    override fun onResume() {
        super.onResume()
        // The launched coroutine captures this local instance instead of reading the delegated
        // property again.
        val viewModel = viewModel
        // Runs in viewModelScope, so the load is not cancelled when the fragment pauses and
        // continues even if the view is torn down.
        viewModel.viewModelScope.launch { viewModel.loadMenuState() }
    }

    /**
     * A new instance of every registered fragment is created each time this runs.
     */
    override fun setupAdapter() {
        // Each key must match a string passed to showFragment below. ThemeFragment and
        // SettingsNavFragment are not registered and are opened by instance instead.
        registerFragment(UsernameSettingsFragment(), "UserName")
        registerFragment(CityFragment(), "City")
        // The "DataStorage" key, used by the data storage menu item, maps to
        // VoiceRecordingBuyVipAction.
        registerFragment(VoiceRecordingBuyVipAction(), "DataStorage")
        registerFragment(SettingsBirthDateFragment(), "BirthDate")
        registerFragment(SettingsGenderFragment(), "Gender")
        registerFragment(NotificationsMenuFragment(), "NotificationsMenu")
        registerFragment(EmailNotificationsFragment(), "EmailNotifications")
        registerFragment(PasswordFragment(), "UserPassword")
        registerFragment(EmailChangeFragment(), "EmailChange")
        registerFragment(DeleteProfileFragment(), "DeleteProfile")
        registerFragment(SympathyFragment(), "Sympathy")
        registerFragment(MessagesSettingsFragment(), "MessagesSettings")
        // "MeldaRo" is the key used by the invisible service item below.
        registerFragment(InvisibleSettingsFragment(), "MeldaRo")
        // "GalveVio" is the key used by the auth activities item below.
        registerFragment(AuthFragment(), "GalveVio")
        registerFragment(ChangePhoneFragment(), "ChangePhone")
    }

    /**
     * Replaces the whole item list on each call and starts a new collection of menuState tied to
     * the current view lifecycle.
     */
    override fun onSetupMenuAdapter(adapter: MainMenuAdapter) {
        // List order is display order. Each item's trailing lambda is the action it runs.
        adapter.items = listOf(
            // Внешний вид
            MainMenuAdapter.section(R.string.settings_main_menu_appearance),
            MainMenuAdapter.item(R.string.settings_main_menu_theme) {
                // Opened through TransitionManager with a fresh instance rather than through the
                // registry, so showFragment never sees it.
                mainMenu.openFragment(requireActivity(), ThemeFragment())
            },
            // Личные данные
            MainMenuAdapter.section(R.string.settings_main_menu_personal_data),
            MainMenuAdapter.item(R.string.settings_main_menu_change_birth_date) {
                showFragment("BirthDate", true)
            },
            MainMenuAdapter.item(R.string.settings_change_gender_title) {
                showFragment("Gender", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_change_username) {
                showFragment("UserName", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_change_city) {
                showFragment("City", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_data_sorage) {
                showFragment("DataStorage", true)
            },
            // Безопасность
            MainMenuAdapter.section(R.string.settings_main_menu_security),
            MainMenuAdapter.item(R.string.settings_main_menu_change_password) {
                showFragment("UserPassword", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_change_phone) {
                showFragment("ChangePhone", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_auth_activities) {
                showFragment("GalveVio", true)
            },
            // Электронная почта
            MainMenuAdapter.section(R.string.settings_main_menu_email),
            MainMenuAdapter.item(R.string.settings_main_menu_change_email) {
                showFragment("EmailChange", true)
            },
            // Уведомления
            MainMenuAdapter.section(R.string.settings_main_menu_notification),
            MainMenuAdapter.item(R.string.settings_main_menu_setup_notification) {
                showFragment("NotificationsMenu", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_notification_by_email) {
                showFragment("EmailNotifications", true)
            },
            // Подключенные сервисы
            MainMenuAdapter.section(R.string.settings_main_menu_connected_services),
            MainMenuAdapter.item(R.string.settings_main_menu_service_vip, R.drawable.ic_vip) {
                // The VIP and top items also go through TransitionManager instead of a registry
                // key.
                mainMenu.openBuyVip(requireActivity())
            },
            MainMenuAdapter.item(R.string.settings_main_menu_service_top, R.drawable.icn_40_profile_raising) {
                // The null second argument matches the openRefill call shape in
                // SettingsClickListener.
                mainMenu.openRefill(requireActivity(), null)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_service_sympathy) {
                showFragment("Sympathy", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_service_messages_settings) {
                showFragment("MessagesSettings", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_service_invisible) {
                showFragment("MeldaRo", true)
            },
            MainMenuAdapter.item(R.string.settings_main_menu_service_hide_profile) {
                mainMenu.openFragment(requireActivity(), SettingsNavFragment())
            },
            // Удалить аккаунт
            MainMenuAdapter.section(R.string.settings_main_menu_delete_profile),
            MainMenuAdapter.item(R.string.settings_main_menu_with_possibility_of_restoration) {
                showFragment("DeleteProfile", true)
            },
            // Выйди
            MainMenuAdapter.section(R.string.nav_exit),
            MainMenuAdapter.item(R.string.nav_exit, action = ::exit)
        )

        // Refreshes right away so the menu is visible before the first menuState value arrives.
        adapter.refresh()

        // Collection follows the view's lifecycle, not the fragment's. It pauses below STARTED and
        // ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // If a newer state arrives, collectLatest cancels the unfinished handling of the
            // previous one. The items below are looked up by titleRes, so each title must stay
            // unique among those looked up.
            viewModel.menuState.collectLatest {
                // The email item may already show either title, depending on the previous state
                adapter.items.firstOrNull {
                    // Matches either email title, because an earlier emission may have already
                    // switched the item to the confirm title.
                    it.titleRes in arrayOf(
                        R.string.settings_main_menu_change_email,
                        R.string.settings_main_menu_confirm_email
                    )
                }?.also { item ->
                    item.titleRes = when (it.emailStatus) {
                        // For example, if a Confirm state has set the confirm title, a later
                        // Change state finds the item by that title and switches it back.
                        SettingsMainMenuViewModel.EmailStatus.Change -> R.string.settings_main_menu_change_email
                        SettingsMainMenuViewModel.EmailStatus.Confirm -> R.string.settings_main_menu_confirm_email
                        // A missing status shows the confirm title.
                        null -> R.string.settings_main_menu_confirm_email
                    }
                }
                // Only the item's highlight changes; its title and action stay as built above.
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_change_birth_date }?.also {
                    item -> item.isHighlighted = it.birthDateActive
                }
                adapter.items.firstOrNull { it.titleRes == R.string.settings_change_gender_title }?.also {
                    item -> item.isHighlighted = it.genderActive
                }
                // This lookup finds the connected services section header. It is highlighted when
                // any of VIP, sympathy, invisible or top is active, so vipActive=false with
                // topActive=true still highlights it. hideProfileActive does not count here.
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_connected_services}?.also {
                    item -> item.isHighlighted = it.vipActive || it.sympathyActive || it.invisibleActive || it.topActive }
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_service_vip}?.also {
                    item -> item.isHighlighted = it.vipActive }
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_service_sympathy}?.also {
                    item -> item.isHighlighted = it.sympathyActive }
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_service_invisible}?.also {
                    item -> item.isHighlighted = it.invisibleActive }
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_service_top}?.also {
                    item -> item.isHighlighted = it.topActive }
                // hideProfileActive only affects its own item.
                adapter.items.firstOrNull { it.titleRes == R.string.settings_main_menu_service_hide_profile}?.also {
                    item -> item.isHighlighted = it.hideProfileActive }
                // The items were changed in place, so this refresh is what redraws them.
                adapter.refresh()
            }
        }
    }
}
