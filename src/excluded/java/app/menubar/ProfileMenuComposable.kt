/*
 * Draws the main menu screen for a MainMenuFragment. When the first composer check passes, it
 * reads the current MainMenuState from countersState and builds or reuses the menu item list and
 * nine callback objects bound to the fragment. It passes these, with the profile, extras, header
 * counter and gender, to MainMenuLayout.MainMenu; otherwise composer.P is the only call. Every
 * cached value follows one pattern: G fetches it, it is rebuilt when a change check returns true
 * or when it is the marker o_2.a_2.a, and x stores the new one.
 */
package app.menubar

import actions.ActionLambda
import callbacks.CallbackLambda
import flavor.AppFlavor
import handlers.HandlerLambda
import menu.MainMenuItemType
import menu.MainMenuState
import menuitems.MyProfileMenuItem
import menuitems.counterForCounterType
import widgets.WidgetLambda

import app.runtime.f2_2
import app.runtime.o_2
import app.runtime.w4_2

import ru.dalmenix.search2.utils.LocalizationUtils

class ProfileMenuComposable(
    val fragment: MainMenuFragment,
    countersState: f2_2<MainMenuState>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Keeps the constructor's f2_2 argument typed as w4_2; only its value is read, once per pass,
     * before anything is built.
     */
    val countersState: w4_2<MainMenuState> = countersState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as o_2
        val changed = changedArg as Int
        // The first argument is the low bit of changed and the second is whether its two low bits
        // differ from 2: changed = 2 gives 0 and false, changed = 3 gives 1 and true, changed = 0
        // gives 0 and true.
        if (composer.w(changed and 1, (changed and 3) != 2)) {
            // Throws IllegalStateException when AppFlavor.current is null, before Y is called.
            if (AppFlavor.current == null) {
                throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            }
            composer.Y(688754056)
            val counters = countersState.value
            // The menu items are rebuilt only when the profile, the revision or the counters change
            val menuItemsChanged = composer.X(counters.profile) or composer.e(counters.menuRevision) or composer.X(counters.countersByType)
            var menuItems = composer.G()
            // All ten cached values are checked against this one marker by identity.
            val empty = o_2.a_2.a
            // menuItemsChanged is built with or, not ||, so all three checks on profile, revision
            // and counters run on every pass, whatever the first one returns.
            if (menuItemsChanged || menuItems === empty) {
                val context = fragment.requireContext()
                val countersByType = counters.countersByType
                // listOfNotNull drops FEEDS when its condition fails, so the menu
                // holds 9 or 10 items, shown in this order.
                menuItems = listOfNotNull(
                    MyProfileMenuItem(
                        type = MainMenuItemType.FENBEFEN,
                        counter = counterForCounterType(MainMenuItemType.FENBEFEN, countersByType)
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.SEARCH,
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.MESSAGES,
                        counter = counterForCounterType(MainMenuItemType.MESSAGES, countersByType)
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.FRIENDS,
                        counter = counterForCounterType(MainMenuItemType.FRIENDS, countersByType)
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.GUESTS,
                        counter = counterForCounterType(MainMenuItemType.GUESTS, countersByType)
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.EVENTS,
                        counter = counterForCounterType(MainMenuItemType.EVENTS, countersByType)
                    ),
                    MyProfileMenuItem(
                        type = MainMenuItemType.SERVICES,
                    ),
                    if (LocalizationUtils.hasFeedsFeature()) MyProfileMenuItem(
                        type = MainMenuItemType.FEEDS,
                    ) else null,
                    MyProfileMenuItem(
                        type = MainMenuItemType.FAQ,
                        counter = counterForCounterType(MainMenuItemType.FAQ, countersByType)
                    ),
                    // Settings are always listed
                    MyProfileMenuItem(
                        type = MainMenuItemType.SETTINGS,
                    ),
                )
                // Only a newly built list is stored; otherwise the value from G is passed to
                // MainMenu as it is.
                composer.x(menuItems)
            }
            val profile = counters.profile
            val extras = counters.extras
            val headerCounter = counters.headerCounter
            // gender is null when profile is null, so MainMenu can receive a null profile and a
            // null gender together.
            val gender = counters.profile?.gender

            // Each of the nine callback checks looks only at fragment, so a change in counters
            // never rebuilds a callback; the nine blocks differ only in the object they build.
            val menuItemClickChanged = composer.I(fragment)
            var onMenuItemClick = composer.G()
            if (menuItemClickChanged || onMenuItemClick === empty) {
                // With kind 0 the handler sends each clicked MainMenuItemType to
                // fragment.viewModel as MenuItemClick.
                onMenuItemClick = MenuActionHandler(0, fragment)
                composer.x(onMenuItemClick)
            }
            val idSelectedChanged = composer.I(fragment)
            var onIdSelected = composer.G()
            if (idSelectedChanged || onIdSelected === empty) {
                // With kind 0 the handler sends the selected id to fragment.viewModel as
                // IdSelected.
                onIdSelected = MenuScrollHandler(fragment, 0)
                composer.x(onIdSelected)
            }
            val actionChanged = composer.I(fragment)
            var action = composer.G()
            if (actionChanged || action === empty) {
                action = ActionLambda(3, fragment)
                composer.x(action)
            }
            val handlerChanged = composer.I(fragment)
            var handler = composer.G()
            if (handlerChanged || handler === empty) {
                handler = HandlerLambda(3, fragment)
                composer.x(handler)
            }
            val runnableChanged = composer.I(fragment)
            var runnable = composer.G()
            if (runnableChanged || runnable === empty) {
                runnable = MenuRunnable(0, fragment)
                composer.x(runnable)
            }
            val callbackChanged = composer.I(fragment)
            var callback = composer.G()
            if (callbackChanged || callback === empty) {
                callback = CallbackLambda(1, fragment)
                composer.x(callback)
            }
            val widgetActionChanged = composer.I(fragment)
            var widgetAction = composer.G()
            if (widgetActionChanged || widgetAction === empty) {
                widgetAction = WidgetLambda(1, fragment)
                composer.x(widgetAction)
            }
            val commandChanged = composer.I(fragment)
            var command = composer.G()
            if (commandChanged || command === empty) {
                command = MenuCommand(0, fragment)
                composer.x(command)
            }
            val taskChanged = composer.I(fragment)
            var task = composer.G()
            if (taskChanged || task === empty) {
                task = MenuTask(0, fragment)
                composer.x(task)
            }
            // The casts below check only the raw List and Function types, so a stored value of the
            // right shape but wrong element or argument types passes here and fails later, when it
            // is used.
            MainMenuLayout.MainMenu(
                profile,
                extras,
                headerCounter,
                gender,
                menuItems as List<MyProfileMenuItem>,
                onMenuItemClick as (MainMenuItemType) -> Unit,
                onIdSelected as (Long?) -> Unit,
                action as () -> Unit,
                handler as () -> Unit,
                runnable as () -> Unit,
                callback as () -> Unit,
                widgetAction as () -> Unit,
                command as () -> Unit,
                task as () -> Unit,
                composer,
                24576,
            )
            // S runs only on the path that called Y.
            composer.S()
        } else {
            // When the check fails, countersState is not read and MainMenu is not called.
            composer.P()
        }
        return Unit
    }
}
