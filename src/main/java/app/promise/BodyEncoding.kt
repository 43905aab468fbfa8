/*
 * Carries the EncodingKind that buildRequest switches on to pick a form/query payload or a JSON
 * body.
 */
package app.promise

interface BodyEncoding {
    val kind: EncodingKind
}
