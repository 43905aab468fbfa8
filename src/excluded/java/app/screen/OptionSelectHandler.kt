/*
 * Forwards a tapped age group option to the view model as an AgeGroupSelected event carrying only
 * its age group.
 */
package app.screen

import app.writeme.AgeGroupOptionUi
import app.writeme.ServiceWriteMeState

class OptionSelectHandler(
    val fragment: ServiceWriteMeFragment
) : Function1<AgeGroupOptionUi, Unit> {

    override fun invoke(it: AgeGroupOptionUi) {
        fragment.viewModel.sendEvent(
            ServiceWriteMeState.Event.AgeGroupSelected(
                it.ageGroup
            )
        )
    }
}
