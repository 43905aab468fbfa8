/*
 * Dispatches on kind to one of three actions: running a keyboard-action callback, registering
 * error and refresh observers for a fragment inside a disposable effect, or saving refill attempts
 * through RefillAnalytics.
 */
package app.registration.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import app.sympathy3.ErrorObserver2
import app.sympathy3.RefreshObserver
import app.sympathy3.FenbefenFragment
import ru.dalmenix.search2.utils.RefillAnalytics
import ru.dalmenix.search2.utils.RefillAttempts
import ru.dalmenix.search2.utils.utils.SharedDataService

class EffectLambda(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                p1 as KeyboardActionScope
                (target as () -> Unit).invoke()
            }
            1 -> {
                val fragment = target as FenbefenFragment
                p1 as DisposableEffectScope
                // The primary and secondary view models share one observer of each type, so the
                // disposer below gets exactly the two instances that were registered.
                val errorObserver = ErrorObserver2(fragment)
                val refreshObserver = RefreshObserver(fragment)
                // Reading viewLifecycleOwner requires the fragment's view to exist when this
                // effect runs.
                fragment.primaryViewModel.errorEvent.observe(fragment.viewLifecycleOwner, errorObserver)
                fragment.secondaryViewModel.errorEvent.observe(fragment.viewLifecycleOwner, errorObserver)
                fragment.primaryViewModel.refreshEvent.observe(fragment.viewLifecycleOwner, refreshObserver)
                fragment.secondaryViewModel.refreshEvent.observe(fragment.viewLifecycleOwner, refreshObserver)
                // The disposer is the result of this branch, which is what a disposable effect
                // must return.
                FenbefenFragment.ObserversDisposer(fragment, errorObserver, refreshObserver)
            }
            else -> RefillAnalytics.saveAttempts(target as SharedDataService, p1 as RefillAttempts)
        }
    }
}
