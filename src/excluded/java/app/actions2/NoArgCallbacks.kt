/*
 * Runs one parameterless action chosen by the integer kind, casting the shared target to the type
 * that kind needs and returning the action's result. Kind 0 builds a ShopViewModel from fragment
 * arguments, kind 3 returns a PageSource's fallback or loaded value, and kinds 1, 2 and 4 perform
 * UI actions and return Unit. A target whose type does not match its kind fails with a
 * ClassCastException at the cast.
 */
package app.actions2

import app.settings.SettingsMainMenuFragment
import app.settings.ThemeSettingsFragment
import events.ScreenEvent
import paging.PageSource
import ru.dalmenix.search2.client.commands.GetShopItemsCommand
import screens.ClosableFragment
import state.StateHolder
import yads.gf0
import yads.nq0
import yads.tq3

/**
 * Shared no-argument callback; [kind] selects which action runs on [target].
 */
class NoArgCallbacks(val kind: Int, val target: Any) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = target as ShopFragment
            val categoryId = fragment.arguments?.getInt("CATEGORY_ID_EXTRA", -1) ?: -1
            val title = fragment.arguments?.getString("CATEGORY_TITLE_EXTRA")
            val type = GetShopItemsCommand.CategoryType.parse(
                fragment.arguments?.getString("CATEGORY_TYPE_EXTRA") ?: ""
            )
            // Only non-negative ids pass through, so 0 stays 0 while -1 becomes null.
            ShopViewModel(if (categoryId > -1) categoryId else null, title, type)
        }
        1 -> {
            (target as (Any?) -> Any?).invoke(ScreenEvent.Pressed)
            Unit
        }
        2 -> {
            val fragment = target as SettingsMainMenuFragment
            val transitionManager = fragment.transitionManager
            fragment.transitionManager.let { }
            transitionManager.openFragment(fragment.requireActivity(), ThemeSettingsFragment())
            Unit
        }
        3 -> {
            val source = target as PageSource
            // When the condition is met, nothing is loaded and the fallback's value is returned
            // instead.
            if (source.condition.isMet()) source.fallback.get() else source.load()
        }
        4 -> {
            (target as ClosableFragment).activity?.onBackPressed()
            Unit
        }
        5 -> (target as StateHolder).provider.get()
        6 -> gf0.e(target as gf0)
        7 -> nq0.i(target as nq0)
        else -> tq3.j5(target as tq3)
    }
}
