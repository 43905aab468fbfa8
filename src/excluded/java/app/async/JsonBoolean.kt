package app.async

/**
 * Used for holding boolean values of JSON
 *
 */
internal class JsonBoolean(val value: Boolean) : JsonBase(JsonKind.BOOLEAN)
