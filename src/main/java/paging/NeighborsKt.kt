package paging

/**
 * Puts generated items before, between and after the elements, and skips null results. For
 * example, [a, b] gives gen(null,a), a, gen(a,b), b, gen(b,null). An empty list gives an empty
 * result and the generator is never called.
 */
fun <T : R, R> List<T>.zipWithNeighbors(generator: (T?, T?) -> R?): List<R> {
    val result = mutableListOf<R>()

    // Первая точка (если список не пуст)
    if (isNotEmpty()) generator(null, first())?.let(result::add)

    // Все пары между элементами
    for (i in indices) {
        val current = this[i]
        result.add(current)

        if (i < lastIndex) {
            val next = this[i + 1]
            generator(current, next)?.let(result::add)
        }
    }

    // Последняя точка (если список не пуст)
    if (isNotEmpty()) generator(last(), null)?.let(result::add)

    return result
}
