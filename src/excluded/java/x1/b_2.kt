/*
 * Each change builds a new b_2 from c, d and an updated map and returns it, and the vals of the
 * receiver are never reassigned. Adding appends at the end, removing relinks the two neighbours of
 * the removed element, and iteration starts from c through c_2.
 */
package x1

import app.runtime.l3_2

import sm.i_2

import w1.d_2

// Persistent set that keeps insertion order: every element maps to the links to its
// previous and next element, c is the first element and d the last one.
// y1.b_2.a marks a missing neighbour.
@Suppress("UNCHECKED_CAST")
class b_2<E>(
    val c: Any?,
    val d: Any?,
    val e: d_2<E, a_2>
) :
    i_2<E>(), u1.b_2<E> {

    /**
     * Shared empty instance: both ends are the marker and the map is d_2.d.
     */
    companion object {
        @JvmField
        val f: b_2<Nothing> = b_2(
            c = y1.b_2.a,
            d = y1.b_2.a,
            e = d_2.d as d_2<Nothing, a_2>
        )
    }

    override val size: Int get() = e.c

    override fun contains(element: E): Boolean = element in e

    override fun add_2(element: E): b_2<E> {
        val map = e

        // A duplicate returns this, so the element keeps its first position.
        if (element in map) return this

        if (isEmpty()) {
            val newMap = map.b(
                element,
                a_2()
            )

            return b_2(
                c = element,
                d = element,
                e = newMap
            )
        }

        // Appending C to [A, B] rewrites B as (A, C), adds C as (B, marker) and sets d to C.
        val last = d as E

        val lastLinks = map[last]!!

        val newMap = map.b(
            last,
            a_2(lastLinks.a, element)
        ).b(
            element,
            a_2(last, y1.b_2.a)
        )

        return b_2(
            c = c,
            d = element,
            e = newMap
        )
    }

    override fun O(element: l3_2.c_2?): b_2<E> {
        var map = e as d_2<Any?, a_2>

        val links = map[element] ?: return this

        val previous = links.a
        val next = links.b

        // Removes the element's own entry from the hash map
        val node = map.b
        // A null element hashes as 0; the map is rebuilt only when the node changes, and a null
        // node leaves the shared empty map.
        val newNode = node.v(element?.hashCode() ?: 0, 0, element)
        if (node !== newNode) {
            map = if (newNode == null) {
                d_2.d as d_2<Any?, a_2>
            } else {
                d_2(newNode, map.c - 1)
            }
        }

        if (previous !== y1.b_2.a) {
            val previousLinks = map[previous]!!
            map = map.b(
                previous,
                a_2(previousLinks.a, next)
            )
        }

        if (next !== y1.b_2.a) {
            val nextLinks = map[next]!!
            map = map.b(
                next,
                a_2(previous, nextLinks.b)
            )
        }

        // Removing B from [A, B, C] makes A (marker, C) and C (A, marker); removing the only
        // element sets both c and d to the marker.
        return b_2(
            c = if (previous !== y1.b_2.a) c else next,
            d = if (next !== y1.b_2.a) d else previous,
            e = map as d_2<E, a_2>
        )
    }

    override fun iterator(): Iterator<E> = c_2<E>(e, c)
}
