/*
 * A value that carries only its JSON kind and no payload.
 */
package app.async

class TypedValue2(type: JsonKind) : ValueBase(type)
