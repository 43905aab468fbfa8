/*
 * Turns an Event into a named record by adding timestamp and version entries from BridarelConfig
 * to the event's map and prefixing its name.
 */
package bridarel

import app.promise.withEntry

open class EventRecord( val name: String, val attributes: MutableMap<String, Any?> ) {

    companion object EventRecordFactory {

        @JvmStatic
        fun fromEvent(event: Event): EventRecord =
            event.toMap()
                .also { map ->
                    BridarelConfig.apply map@{
                        map.withEntry(key = "timestamp", value = timeProvider.now())
                        map.withEntry(key = "version", value = counter)
                    }
                }
                .run {
                    // "load" becomes "BRIDAREL_load".
                    EventRecord(prefixedName(event.name), this)
                }

        /**
         * For example, with BridarelKeys.prefix this maps "load" to "BRIDAREL_load".
         */
        @JvmStatic
        fun prefixedName(eventName: String): String =
            BridarelKeys.prefix + eventName
    }
}
