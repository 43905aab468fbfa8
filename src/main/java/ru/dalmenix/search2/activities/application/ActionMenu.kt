package ru.dalmenix.search2.activities.application

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The menu behind the toolbar's dots button: ApplicationActivity shows one row per item with its
 * title. An item with an id asks first, in a dialog with the title, the subtitle as message and
 * the id as button text; one without runs its action at once.
 */
class ActionMenu(val items: MutableList<ActionMenuItem> = mutableListOf()) {

    class ActionMenuItem(val actionOptions: ActionMenuItemOptions, val subOptions: ActionMenuItemOptions? = null)

    class ActionMenuItemOptions(
        @StringRes val id: Int = 0,
        @DrawableRes val icon: Int = 0,
        @StringRes val title: Int,
        @StringRes val subtitle: Int = 0,
        val onClick: () -> Unit,
    )
}
