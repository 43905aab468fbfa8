package bridarel

/**
 * The name already carries the "BRIDAREL_" prefix when built by Event.send.
 */
internal class EventPayload(val name: String, val params: LinkedHashMap<String, Any?>?)
