/*
 * Maps one event to another and may offer a fallback event, which can be null.
 */
package app.events2

import bridarel.Event

interface EventTransformer {
    fun fallbackEvent(): Event?
    fun transform(event: Event): Event
}
