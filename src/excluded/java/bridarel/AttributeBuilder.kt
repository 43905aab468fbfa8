/*
 * Builds a map of event attributes, keyed by strings with JSON values, through chained calls that
 * each add one entry and return the same builder. The factory either wraps an existing map or
 * starts one tagged with event type "other" and a given source. The init block copies the given
 * entries into the builder's own map, and build hands out that map itself, so calls made after
 * build still change it.
 */
package bridarel

import analytics.EventKeys
import app.promise.IntegerValue
import app.promise.JSONItem
import app.promise.JSONString
import app.promise.JsonBoolean
import app.promise.forEachEntry
import app.promise.withEntry

open class AttributeBuilder private constructor( initial: Map<String, JSONItem> ) {

    companion object AttributeFactory {

        @JvmStatic
        fun wrap(map: Map<String, JSONItem>): AttributeBuilder =
            AttributeBuilder(map)

        @JvmStatic
        fun create(
            source: String,
            map: Map<String, JSONItem> = mutableMapOf()
        ): AttributeBuilder =
            AttributeBuilder(map)
                .apply {
                    with(EventKeys) {
                        putString(eventTypeKey, "other")
                            .putString(eventSourceKey, source)
                    }
                }
    }

    private val map = mutableMapOf<String, JSONItem>()

    private fun putString(name: String, value: String): AttributeBuilder =
        map.withEntry(key = name, value = JSONString(value))
            .let { this }

    private fun putLong(name: String, value: Long): AttributeBuilder =
        map.withEntry(key = name, value = IntegerValue.of(value))
            .let { this }

    private fun putBoolean(name: String, value: Boolean): AttributeBuilder =
        map.withEntry(key = name, value = JsonBoolean(value))
            .let { this }

    /**
     * Neither builder is changed: entries of this and then of more go into a fresh map, which the
     * new builder's init copies once more.
     */
    open fun merge(more: AttributeBuilder): AttributeBuilder {
        val total = mutableMapOf<String, JSONItem>()

        map.forEachEntry { entry, key -> total.withEntry(key, entry) }
        more.map.forEachEntry { entry, key ->
            total.withEntry(key, entry)
        }

        return AttributeBuilder(total)
    }

    open fun markSuccess() =
        putBoolean(EventKeys.errorKey, value = false)

    open fun withDuration(value: Long) =
        putLong(EventKeys.timespanKey, value)

    open fun withEvent(event: String) =
       putString(EventKeys.eventKey, event)

    open fun withBridarelId(id: Long) =
        putLong(BridarelKeys.bridarelIdKey, id)

    open fun withName(name: String) =
        putString(EventKeys.eventNameKey, name)

    open fun withOriginBridarelId(originId: Long) =
        putLong(BridarelKeys.originBridarelIdKey, originId)

    /**
     * A null reason adds nothing and returns this builder.
     */
    open fun withReason(reason: String?) =
        reason?.let { putString(EventKeys.reasonKey, it) } ?: this

    open fun build(): Map<String, JSONItem> = map

    /**
     * Must stay below the map declaration, because initializers and init blocks run in source
     * order and map would not yet be set here.
     */
    init {
        initial.forEachEntry { entry, key -> map.withEntry(key, entry) }
    }
}
