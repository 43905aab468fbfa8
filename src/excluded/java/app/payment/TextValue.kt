/*
 * Plain-text FieldValue; the internal constructor restricts creation to this module, for example
 * through FieldValue.textValue.
 */
package app.payment

open class TextValue internal constructor(val value: String) : FieldValue()
