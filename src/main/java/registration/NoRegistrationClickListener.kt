package registration

import android.app.Activity
import android.view.View
import app.links.LazyService
import app.services.ScreenNavigator
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Ignores the clicked view and opens sign-in without the registration offer. Request code 1 is the
 * one RegistrationActivity.onActivityResult closes registration on.
 */
class NoRegistrationClickListener(
    private val activity: Activity,
    private val lazyService: LazyService<TransitionManager>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ServiceLocator.getService(ScreenNavigator::class.java).openAuthorizationWithoutRegistration(activity, 1)
    }
}
