/*
 * Holds seven fixed string keys as private companion constants and exposes each through its own
 * getter, so callers read them without creating an instance and cannot reassign them.
 */
package analytics

class EventKeys {
    companion object {
        private val eventTypeKey = "event_type"
        private val eventSourceKey = "event_source"
        private val eventNameKey = "event_name"
        private val timespanKey = "timespan"
        private val errorKey = "error"
        private val reasonKey = "reason"
        private val eventKey = "event"

        fun getErrorKey(): String = errorKey
        fun getEventKey(): String = eventKey
        fun getEventNameKey(): String = eventNameKey
        fun getEventSourceKey(): String = eventSourceKey
        fun getEventTypeKey(): String = eventTypeKey
        fun getReasonKey(): String = reasonKey
        fun getTimespanKey(): String = timespanKey
    }
}
