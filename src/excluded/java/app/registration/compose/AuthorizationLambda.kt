/*
 * Acts as a one-argument function whose behaviour is chosen by kind. Kind 0 runs a no-argument
 * callback for a keyboard action, and any other kind closes the authorization activity for a
 * blocked profile.
 */
package app.registration.compose

import androidx.compose.foundation.text.KeyboardActionScope
import app.transition.TransitionManager
import app.util.callbacks.BlockedProfileArgs
import ru.dalmenix.search2.activities.authorization_legacy.AuthorizationActivity

class AuthorizationLambda(val kind: Int, val target: Any?) :
    Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast only checks the argument type, and any other argument throws
                // ClassCastException.
                p1 as KeyboardActionScope
                (target as () -> Unit).invoke()
            }
            else -> {
                with(target as AuthorizationActivity) {
                    hideProgress()
                    // The block info is read to build the navigation arguments before the
                    // authorization data is cleared and nulled, so this call must stay first.
                    TransitionManager.openBlockedProfile(this,
                        BlockedProfileArgs.from(viewModel.authorization.blockInfo
                    ))
                    viewModel.authorization.clear()
                    viewModel.authorization.blockInfo = null
                    finish()
                }
            }
        }
    }
}
