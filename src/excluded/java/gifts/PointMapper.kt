/*
 * Mode 0 takes the gift out of a HolderGiftData; any other mode packs the two float fields of a
 * y.q_2 into one Long and wraps it.
 */
package gifts

import ru.dalmenix.search2.activities.store.user.list.adapter.UserGiftsAdapter

class PointMapper(private val type: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        return when (this.type) {
            0 -> (result as UserGiftsAdapter.HolderGiftData).gift
            else -> {
                val point = result as y.q_2
                val first = point.a
                val second = point.b
                // The mask stops the sign extension of second from overwriting first in the high
                // half.
                val packed = (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
                e4.j_2(packed)
            }
        }
    }
}
