package app.async

/**
 * Decoded JSON string
 */
internal class JsonString(val value: String) : JsonBase(JsonKind.STRING)
