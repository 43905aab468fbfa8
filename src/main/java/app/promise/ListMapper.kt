/*
 * Exposes Kotlin's mapNotNull as a static method for Java callers. Elements whose transform
 * returns null are dropped, and the rest keep their order.
 */
package app.promise

open class ListMapper {
    companion object {
        @JvmStatic
        fun <T, R> mapNotNull(array: List<T>, transform: (T) -> R?): List<R> = array.mapNotNull(transform)
    }
}
