package registration

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Drops the cached code binding when the view lifecycle ends, so a recreated view binds anew.
 */
class CodeLifecycleObserver(
    private val fragment: RegistrationCodeFragment2,
    private val bindingLazy: RegistrationCodeFragment2.CodeBindingLazy
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        bindingLazy.binding = null
    }
}
