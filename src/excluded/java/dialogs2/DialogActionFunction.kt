/*
 * Runs one of two actions chosen by kind. Kind 0 treats the owner as a DialogListFragment and
 * opens the profile whose id is in the dialog's profileData through the fragment's transition
 * manager. Any other kind treats the owner as an EventsFragment and shows a one-item menu that
 * removes the given event.
 */
package dialogs2

import base.BaseFragment
import app.feature.events.EventsFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.DialogData
import uimodels.EventUiModel
import animation.DialogItemBuilder

private class DialogActionFunction(
    private val owner: BaseFragment,
    private val dialog: Any,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if kind does not match the runtime types of
                // owner and dialog.
                val fragment = owner as DialogListFragment
                val id = (dialog as DialogData).profileData.id
                val transitionManager = fragment.transitionManager
                transitionManager.openProfile(fragment.requireActivity(), id)
            }
            else -> {
                val fragment = owner as EventsFragment
                val event = dialog as EventUiModel
                val builder = DialogItemBuilder(fragment.requireActivity())
                builder.addItem({ fragment.removeEvent(event) }, R.string.item_event_remove)
                builder.createDialog().show()
            }
        }
    }
}
