/*
 * Callable that renders ProfileScreen with the captured state and handlers; it is the fade content
 * ProfileContent shows once the profile is loaded, and it ignores its scope and changed arguments,
 * passing 0 instead.
 */
package app.dialogs

import app.runtime.o_2
import userprofile.ProfileNavigation
import app.profile.menu.UserProfileViewModel

class ProfileScreenFadeContent(
    @JvmField val state: UserProfileViewModel.CardsState,
    @JvmField val onAction: (UserProfileViewModel.Action) -> Unit,
    @JvmField val onNavigate: (ProfileNavigation.ProfileAction) -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as o_2
        ProfileScreen(state, onAction, onNavigate, composer, 0)
        return Unit
    }
}
