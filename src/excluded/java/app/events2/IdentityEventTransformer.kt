/*
 * Returns each event unchanged and offers no fallback; subclasses may override either.
 */
package app.events2

import bridarel.Event

open class IdentityEventTransformer: EventTransformer {
    override fun fallbackEvent(): Event? = null
    override fun transform(event: Event): Event = event
}
