/*
 * Collection helpers: filterList copies matching elements into a new ArrayList in iteration order,
 * and joinToStringWith delegates to joinToString.
 */
package app.promise

public fun <T> Iterable<T>.filterList(predicate: (T) -> Boolean): List<T> {
    val result = java.util.ArrayList<T>()
    for (element in this) {
        if (predicate(element)) {
            result.add(element)
        }
    }
    return result
}

public fun List<String>.joinToStringWith(separator: String): String {
    return this.joinToString(separator)
}

/**
 * Left fold; the seed comes last, and an empty list returns the seed unchanged.
 */
public fun <T, R> List<T>.foldList(f: (R, T) -> R, seed: R): R {
    var result = seed
    for (element in this) {
        result = f(result, element)
    }
    return result
}
