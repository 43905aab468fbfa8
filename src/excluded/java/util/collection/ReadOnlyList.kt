/*
 * Defines a read-only list type whose SubList is a view into a source list by offset and does not
 * copy. Indices in get and subList are checked through a_2 helpers. Nested sublists point straight
 * at the original source.
 */
package util.collection

import qq.a_2

interface ReadOnlyList<out E> : List<E> {
    class SubList<out E>(
        source: ReadOnlyList<E>,
        offset: Int,
        to: Int
    ) : AbstractList<E>(), ReadOnlyList<E> {

        private val _source = source
        private val offset = offset
        private val _size: Int

        init {
            a_2.d(offset, to, source.size)
            // The size is fixed when the view is created.
            _size = to - offset
        }

        override val size: Int
            get() = _size

        override fun get(index: Int): E {
            a_2.b(index, _size)
            return _source[offset + index]
        }

        override fun subList(
            fromIndex: Int,
            toIndex: Int
        ): List<E> {
            a_2.d(fromIndex, toIndex, _size)
            // Offsets add up. A view at offset 2 asked for subList(1, 3) becomes offsets 3 to 5 on
            // the same source.
            return SubList(
                source = _source,
                offset = offset + fromIndex,
                to = offset + toIndex
            )
        }
    }
}
