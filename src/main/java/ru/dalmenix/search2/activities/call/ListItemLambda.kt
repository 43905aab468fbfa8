package ru.dalmenix.search2.activities.call

// Applies the transform to the list item at the given index
class ListItemLambda<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : Function1<Int, R> {
    /**
     * The list lookup throws for an index outside 0 until items.size.
     */
    override fun invoke(index: Int): R = transform(items[index])
}
