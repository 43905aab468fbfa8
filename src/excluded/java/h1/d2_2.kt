/*
 * Holds a p1.q0_2 around c2_2; a null state or region gives false.
 */
@file:JvmName("d2_2")

package h1

@JvmField
val a = p1.q0_2(c2_2())

fun a(state: b2_2?, l: Long): Boolean {
    if (state != null) {
        val regionToSelect = state.e()
        if (regionToSelect != null) {
            return regionToSelect.b(l)
        }
    }
    return false
}
