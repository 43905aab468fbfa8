/*
 * Marks a body encoding as JSON by fixing its kind to EncodingKind.JSON.
 */
package app.promise

public open class JSONSource : BodyEncoding {
  override val kind: EncodingKind = EncodingKind.JSON
}
