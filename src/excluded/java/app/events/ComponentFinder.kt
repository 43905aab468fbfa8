/*
 * Resolves a ButtonConfig for a fragment by finding the nearest ComponentProvider and asking it
 * for its component. The companion lookup checks the fragment's ancestors first, then the hosting
 * activity, and throws when neither yields a provider. The class is also an Event, and its handle
 * method takes a ColorSet and does nothing.
 */
package app.events

import ru.dalmenix.search2.services.eventfulness.events.Event
import androidx.fragment.app.Fragment
import app.component.ButtonConfig
import app.viewmodel2.ComponentProvider
import java.util.Arrays
import colors.ColorSet

class ComponentFinder : Event {
    companion object {
        // Walks up the parent fragments, then falls back to the activity, to find a ComponentProvider.
        fun findComponent(context: Fragment): ButtonConfig {
            var component: Any? = null
            var parentFragment: Fragment? = context
            // The loop starts at the parent, so the given fragment itself is never checked. It
            // stops at the first ancestor that is a ComponentProvider, or at null when the chain
            // runs out.
            do {
                parentFragment = parentFragment?.getParentFragment()
                component = parentFragment
            } while (component != null && !ComponentProvider::class.java.isInstance(component))
            if (component == null) {
                component = context.getActivity()
                // isInstance is false for null, so a missing activity also ends here with an
                // IllegalArgumentException naming the fragment's class.
                if (!ComponentProvider::class.java.isInstance(component)) {
                    throw IllegalArgumentException(String.format("No " + ComponentProvider::class.java.getSimpleName() + " was found for %s", *Arrays.copyOf(arrayOf<Any?>(context.javaClass.getCanonicalName()), 1)))
                }
                if (component == null) {
                    throw NullPointerException("null cannot be cast to non-null type T of com.yandex.pay.core.di.infra.ComponentFinder.find")
                }
            }
            // Reached only with an ancestor fragment or an activity that has already passed the
            // ComponentProvider check, so the cast holds.
            return (component as ComponentProvider).provideComponent()
        }
    }

    fun handle(colorSet:ColorSet) {

    }
}
