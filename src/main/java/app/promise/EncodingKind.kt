/*
 * URL selects form or query encoding of parameters, and JSON selects a serialized JSON body.
 */
package app.promise

enum class EncodingKind { URL, JSON }
