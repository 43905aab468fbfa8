/*
 * Three-argument callable that renders EvtaLia from the captured CardsState, ignoring its scope
 * and changed arguments and always passing 0 as the changed value.
 */
package app.dialogs

import app.runtime.o_2
import userprofile.ProfileNavigation
import app.profile.menu.UserProfileViewModel

class EvtaLiaFadeContent(
    @JvmField val state: UserProfileViewModel.CardsState,
    @JvmField val onAction: (UserProfileViewModel.Action) -> Unit,
    @JvmField val onNavigate: (ProfileNavigation.ProfileAction) -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as o_2
        val state = this.state
        val profile = state.profile
        // Throws NullPointerException if selectedSection is null, so this may only run where that
        // was checked first.
        val selectedSection = state.selectedSection!!
        EvtaLia(profile, selectedSection, state.sectionsLoading, onAction, onNavigate, composer, 0)
        return Unit
    }
}
