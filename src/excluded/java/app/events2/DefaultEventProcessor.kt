/*
 * Rejects every event by default and supplies a pass-through transformer; subclasses may override
 * either.
 */
package app.events2

import bridarel.Event

open class DefaultEventProcessor: EventProcessor {
    override fun accepts(eventName: Event) = false
    override fun createTransformer(): EventTransformer = IdentityEventTransformer()
}
