/*
 * Forwards a tapped country option to the view model as a CountrySelected event carrying only its
 * country.
 */
package app.screen

import app.writeme.CountryOptionUi
import app.writeme.ServiceWriteMeState

class SubmitHandler(
    val fragment: ServiceWriteMeFragment
) : Function1<CountryOptionUi, Unit> {

    override fun invoke(it: CountryOptionUi) {
        fragment.viewModel.sendEvent(
            ServiceWriteMeState.Event.CountrySelected(
                it.country
            )
        )
    }
}
