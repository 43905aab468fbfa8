/*
 * Base type of the JSON tree, where every item carries a JSONKind. The as* helpers return the item
 * cast to a subtype, or null when the kind differs. The require* helpers build on them and throw a
 * JSONDeserializationException on a mismatch.
 */
package app.promise

public sealed class JSONItem(public val kind: JSONKind) {
  public open fun asString(): JSONString? = if (isString()) this as JSONString else null
  public open fun asArray(): JsonArray2? = if (isArray()) this as JsonArray2 else null
  public open fun asMap(): JsonObject2? = if (isMap()) this as JsonObject2 else null
  public open fun isMap(): Boolean = kind == JSONKind.MAP
  public open fun isString(): Boolean = kind == JSONKind.STRING
  public open fun isArray(): Boolean = kind == JSONKind.ARRAY

  /**
   * The exception argument is built before orThrow runs, so it is created on every call, even when
   * the kind matches.
   */
  public open fun requireString(): JSONString =
    asString().orThrow(JSONDeserializationException.forKindMismatch(this, JSONKind.STRING))

  public open fun requireMap(): JsonObject2 =
    asMap().orThrow(JSONDeserializationException.forKindMismatch(this, JSONKind.MAP))

  public open fun requireArray(): JsonArray2 =
    asArray().orThrow(JSONDeserializationException.forKindMismatch(this, JSONKind.ARRAY))
}
