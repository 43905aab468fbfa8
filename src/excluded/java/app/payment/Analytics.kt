/*
 * Turns an event name and a parameter object into an Event, and keeps one shared set of default
 * event parameters and request options in the companion.
 */
package app.payment

import app.promise.JsonObject2
import bridarel.AttributeBuilder
import bridarel.Event
import kotlin.jvm.JvmStatic

internal open class Analytics {
    companion object {
        @JvmStatic
        fun track(eventName: String, params: JsonObject2 = JsonObject2()): Event {
            // Only the parameter object's values are passed to the attribute builder; with no
            // params given, a new empty object is used.
            return Event.create(eventName, AttributeBuilder.build(params.values))
        }

        val defaultParams = EventParams()

        val defaultOptions = RequestFactory()
    }
}
