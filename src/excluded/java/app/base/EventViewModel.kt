/*
 * Adds an event stream to the base view model: subclasses call emit, and observers collect events,
 * a read-only view of the same private flow.
 */
package app.base

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.state.F_2

open class EventViewModel<Event : Any>(application: Application) : BaseViewModel(application) {
    private val mutableEvents = EventFlow<Event>()
    val events: F_2<Event> = mutableEvents

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun emit(event: Event) {
        // Sending runs in a coroutine in viewModelScope, so emit can be called from non-suspending
        // code.
        viewModelScope.launch { mutableEvents.emitValue(event) }
    }
}
