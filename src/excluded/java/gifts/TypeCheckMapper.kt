/*
 * Mode 0 tests for HolderGiftData, mode 1 hands the value to ux0.a, and any other mode unpacks a
 * wrapped Long into two floats.
 */
package gifts

import ru.dalmenix.search2.activities.store.user.list.adapter.UserGiftsAdapter
import yads.ux0

class TypeCheckMapper(private val type: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        return when (this.type) {
            0 -> result is UserGiftsAdapter.HolderGiftData
            1 -> ux0.a(result)
            else -> {
                val point = result as e4.j_2
                // The high 32 bits become x and the low 32 bits become y, which reverses
                // PointMapper's packing.
                val x = Float.fromBits((point.a shr 32).toInt())
                val y = Float.fromBits((point.a and 0xffffffffL).toInt())
                y.q_2(x, y)
            }
        }
    }
}
