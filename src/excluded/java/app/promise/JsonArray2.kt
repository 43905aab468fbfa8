/*
 * Mutable JSON array node whose items are kept in order of addition.
 */
package app.promise

open class JsonArray2(private val value: MutableList<JSONItem> = mutableListOf()) : JSONItem(kind = JSONKind.ARRAY) {
    /**
     * Returns the backing list itself, so changes made through it change this array.
     */
    open val items: MutableList<JSONItem>
        get() = value

    /**
     * Appends and returns this same array so calls can be chained.
     */
    open fun addItem(value: JSONItem): JsonArray2 {
        this.value.add(value)
        return this
    }
}
