package app.async

/**
 * Used for holding arrays of JSON
 *
 */
internal class JsonArray(val items: ArrayList<JsonBase>) : JsonBase(JsonKind.ARRAY) {
    /**
     * The no-argument form starts with a new, empty, mutable list.
     */
    constructor() : this(arrayListOf())
}
