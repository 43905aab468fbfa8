/*
 * Builds the main settings menu and links each entry either to a child fragment registered under a
 * string key or to a screen opened through ScreenNavigator. initContent registers the fragments
 * under their keys, and onAdapterCreated fills the adapter with title rows and items whose click
 * lambdas pass the same keys to openTab. While the view is resumed, it collects the view model's
 * state, changes the title and visibility of several records in place, then refreshes the adapter
 * once. onResume requests new state each time, so the menu follows changes made in the screens it
 * opens.
 */
package app.settings

import app.auth.phone.ChangePhoneFragment
import app.messagesettings.MessagesSettingsFragment
import app.services.ScreenNavigator
import app.settings.MenuAdapter.Companion.createItem
import app.settings.MenuAdapter.Companion.createText
import app.settings.ProfileSettingsViewModel.EmailChangeState
import app.settings2.SympathySettingsFragment
import galvevio.GalveVioFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import meldaro.MeldaRoFragment
import kotlinx.coroutines.flow.collectLatest
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.activities.settings.SettingsDataStorageFragment
import ru.dalmenix.search2.activities.settings.SettingsGenderFragment
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangingFragment
import ru.dalmenix.search2.utils.utils.ServiceLocator

class SettingsMainFragment : TabHostFragment() {
    /**
     * Resolved from ServiceLocator on first access, which only happens when a menu item that
     * navigates through it is clicked.
     */
    private val service by lazy { resolveService() }

    /**
     * Fragment-scoped view model whose state controls item visibility and the e-mail item's title.
     */
    private val viewModel: ProfileSettingsViewModel by viewModels()

    private fun resolveService(): ScreenNavigator {
        return ServiceLocator.getService(ScreenNavigator::class.java)
    }

    /**
     * Each key here must exactly match the string a menu item passes to openTab.
     */
    override fun initContent() {
        addTab(ChangeUserNameFragment(), "UserName")//имя
        addTab(CityEditFragment(), "City")//город
        addTab(SettingsDataStorageFragment(), "DataStorage")//сохранение данных
        addTab(BirthDateFragment(), "BirthDate")//дата рождения
        addTab(SettingsGenderFragment(), "Gender")//пол
        // Registered as NotificationsMenu and opened by the UserNotifications item.
        // HideProfileSettings does not open this tab; it goes through the navigator instead.
        addTab(HideProfileSettingsFragment(), "NotificationsMenu")//уведомления
        addTab(EmailNotificationsFragment(), "EmailNotifications")//настройки уведмолений на эл.почту
        addTab(ChangePasswordFragment(), "UserPassword") // смена пароля
        addTab(EmailChangingFragment(), "EmailChange")//смена эмаил
        addTab(DeleteProfileFragment(), "DeleteProfile")// uдаление профиля
        addTab(SympathySettingsFragment(), "Sympathy")//сиимпатии
        addTab(MessagesSettingsFragment(), "MessagesSettings")//сообщения
        addTab(MeldaRoFragment(), "MeldaRo")//невидимка
        addTab(GalveVioFragment(), "GalveVio")//последние действия
        addTab(ChangePhoneFragment(), "ChangePhone")//смена телефона
    }


    override fun onAdapterCreated(settingsMainMenuAdapter: MenuAdapter) {
        // ChangeTheme and Theme open the same theme screen, but only Theme has its visibility tied
        // to state below. The Exit title row and the Exit item share one resId, and the collector
        // never looks that id up.
        settingsMainMenuAdapter.setRecords(listOf(
            createText(ResourceIds.Settings),//Настройки
            createItem(ResourceIds.ChangeTheme) {service.openThemeSettings(this)}, //смена темы
            createText(ResourceIds.MyProfile),//«Мой анкета»
            createItem(ResourceIds.DateOfBirth) { openTab("BirthDate") },//дата рождения
            createItem(ResourceIds.Gender) { openTab("Gender") },//пол
            createItem(ResourceIds.UserName) { openTab("UserName") },//имя
            createItem(ResourceIds.ChangeCity) { openTab("City") },//город
            createItem(ResourceIds.SavingData) { openTab("DataStorage") },//сохранение данных
            createText(ResourceIds.Security),//безопасность
            createItem(ResourceIds.ChangePassword) { openTab("UserPassword") },//смена пароля
            createItem(ResourceIds.UserPhone) { openTab("ChangePhone") },//смена телефона
            createItem(ResourceIds.GalveVio) { openTab("GalveVio") },//последние действия
            createText(ResourceIds.UserEmail),//эл.почта
            createItem(ResourceIds.ChangeEmailId) { openTab("EmailChange") },//сменить е_mail
            createText(ResourceIds.SubTitleNotifications),//«Уведомления»
            createItem(ResourceIds.UserNotifications) {  openTab("NotificationsMenu")},//уведомления
            createItem(ResourceIds.EmailNotifications) { openTab("EmailNotifications") },//настройки уведомлений на эл.почту
            createText(ResourceIds.Services), //«Сервис»
            createItem(resId = ResourceIds.TaborVip, iconResId = ResourceIds3.tabs_vip_settings) {  service.openVipSettings(requireActivity()) },
            createItem(resId = ResourceIds.Theme, iconResId = ResourceIds3.tabs_theme) {  service.openThemeSettings(this) },
            createItem(ResourceIds.SympathySettings) {  openTab("Sympathy") },
            createItem(ResourceIds.MessageSettings) {  openTab("MessagesSettings") },
            createItem(ResourceIds.InvisibilitySettings) {  openTab("MeldaRo") },
            createItem(ResourceIds.HideProfileSettings) {service.openProfileListScreen(requireActivity())},
            createText(ResourceIds.Profile),
            createItem(ResourceIds.DeleteProfile) { openTab("DeleteProfile") },// удаление профиля
            createText(ResourceIds.Exit),// выход
            createItem(ResourceIds.Exit) { activity?.let { service.openExit(it) } }
        ))

        // launchWhenResumed pauses collection while the view is below RESUMED and stops it with
        // the view. On every emission, records are found by resId, and a missing record is skipped
        // through firstOrNull.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.state.collectLatest { state ->
                // пункт смены e-mail переключается между двумя заголовками
                settingsMainMenuAdapter.getRecords().firstOrNull {
                    // Both ids are matched because an earlier emission overwrites resId, so
                    // searching for ChangeEmailId alone would miss the record after its title
                    // switched.
                    ResourceIds.ChangeEmailId == it.resId ||
                    ResourceIds.UserEmailAlreadyChanged == it.resId
                }?.apply {
                    resId = when (state.changeEmailState) {
                        EmailChangeState.Confirm -> ResourceIds.UserEmailAlreadyChanged
                        EmailChangeState.Change -> ResourceIds.ChangeEmailId
                        // With no e-mail change state yet, the item shows the same already-changed
                        // title as Confirm.
                        null -> ResourceIds.UserEmailAlreadyChanged
                    }
                }
                settingsMainMenuAdapter.getRecords().firstOrNull{ ResourceIds.DateOfBirth == it.resId }?.apply {
                    isVisible = state.mayChangeBirthDate
                }
                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.Gender == it.resId }?.apply {
                    isVisible = state.mayChangeGender
                }

                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.Services == it.resId }?.apply {
                    // Shown when any of the four flags below is true. For example, vipSettings
                    // alone keeps this title and TaborVip visible, while SympathySettings,
                    // InvisibilitySettings and Theme are hidden.
                    isVisible = state.vipSettings || state.fenbefenSettings || state.meldaRo || state.topSettings
                }

                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.TaborVip == it.resId }?.apply {
                    isVisible = state.vipSettings
                }
                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.SympathySettings == it.resId }?.apply {
                    isVisible = state.fenbefenSettings
                }
                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.InvisibilitySettings == it.resId }?.apply {
                    isVisible = state.meldaRo
                }
                // Matches only the Theme record. ChangeTheme has its own resId and is never hidden
                // here.
                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.Theme == it.resId }?.apply {
                    isVisible = state.topSettings
                }

                settingsMainMenuAdapter.getRecords().firstOrNull { ResourceIds.HideProfileSettings == it.resId }?.apply {
                    isVisible = state.hideProfileSettings
                }


                // The steps above only change record fields, and this single call afterwards is
                // where the adapter learns of all of them.
                settingsMainMenuAdapter.refreshVisibleRecords()
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from an opened tab or screen, so the
        // collector above can receive state that reflects the edits.
        viewModel.refreshProfileState()
    }
}
