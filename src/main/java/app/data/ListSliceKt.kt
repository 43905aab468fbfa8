package app.data

/** Копия среза для пейджера, чтобы список не совпадал по ссылке с данными в репозитории. */
internal fun <E> List<E>.copySlice(offset: Int, until: Int): List<E> = clampedSubList(offset, until)

/**
 * An empty list gives an empty result for any offset.
 */
private fun <E> List<E>.clampedSubList(fromIndex: Int, toIndex: Int): List<E> =
    if (isEmpty()) {
        emptyList()
    } else {
        subList(minOf(fromIndex, size), minOf(size, toIndex)).toMutableList()
    }
