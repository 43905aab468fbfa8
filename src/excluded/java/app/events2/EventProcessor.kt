/*
 * Pairs a test for whether an event is handled with a factory for its transformer.
 */
package app.events2

import bridarel.Event

interface EventProcessor {
    fun accepts(eventName: Event): Boolean
    fun createTransformer(): EventTransformer
}
