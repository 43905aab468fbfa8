/*
 * Tests a packed point against a rectangle, and builds a rectangle from the bounds of coordinates
 * with each corner passed through coordinates.x.
 */
@file:JvmName("a2_2")

package h1

/** Whether the packed point (x in the high half, y in the low half) lies inside [rect], edges included. */
fun a(l: Long, rect: m2.d_2): Boolean {
    val left = rect.a
    val right = rect.c
    // The high 32 bits hold x's float bits; y is unpacked only after x falls in range.
    val x = Float.fromBits((l shr 32).toInt())
    if (left <= x && x <= right) {
        val top = rect.b
        val bottom = rect.d
        val y = Float.fromBits((l and 0xffffffffL).toInt())
        if (top <= y && y <= bottom) {
            return true
        }
    }
    return false
}

fun b(coordinates: f3.z_2): m2.d_2 {
    val bounds = f3.a0_2.b(coordinates, true)
    val topLeft = coordinates.x(bounds.e())
    val right = bounds.c
    val bottom = bounds.d
    // This corner is packed like a point: right's float bits in the high half, bottom's in the low
    // half.
    val bottomRight = coordinates.x(
        (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
    )
    return m2.d_2(
        Float.fromBits((topLeft shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()),
        Float.fromBits((bottomRight shr 32).toInt()),
        Float.fromBits((bottomRight and 0xffffffffL).toInt())
    )
}
