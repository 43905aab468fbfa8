/*
 * Acts as a one-argument callback whose branch is chosen by kind: 0 turns a MainMenuItemType into
 * a MenuItemClick event for the MainMenuFragment's view model, 1 hands target and value to c62.b
 * and returns its result, and any other kind shows an error.
 */
package app.menubar

import lists.ListScrollFragment
import menu.MainMenuItemType
import menu.MainMenuState

import ru.dalmenix.search2.client.api.TaborError

import yads.c62
import yads.m62

class MenuActionHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as MainMenuFragment
                val type = value as MainMenuItemType
                fragment.viewModel.onEvent(MainMenuState.Event.MenuItemClick(type))
                Unit
            }
            1 -> c62.b(target as m62, value as Boolean)
            else -> {
                val fragment = target as ListScrollFragment
                val error = value as TaborError
                fragment.transition.showError(fragment, error)
                Unit
            }
        }
    }
}
