/*
 * Holds an Android pointer icon type as a PointerIcon value whose equality and hash depend only on
 * that type.
 */
package pointer.input

/**
 * Pointer icon identified by its Android pointer icon type.
 */
class AndroidPointerIcon(val type: Int) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals this one.
        if (other == null || AndroidPointerIcon::class.java != other::class.java) return false
        other as AndroidPointerIcon

        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
