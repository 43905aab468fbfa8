/*
 * A JSON item of kind NULL that carries no value.
 */
package app.promise

open class JsonNull2 : JSONItem(JSONKind.NULL)
