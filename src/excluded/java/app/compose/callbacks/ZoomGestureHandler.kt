/*
 * Loops over pointer events and updates a zoom factor in zoomState and a pan offset in
 * offsetState, with the offset clamped by the size in sizeState. An event is handled when more
 * than one change has d set, or when zoom is already above 1. Each handled event updates the zoom,
 * reports the result to onZoomChanged, adjusts the offset and then calls a() on every change.
 */
package app.compose.callbacks

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.runtime.c2_2
import app.runtime.f2_2

class ZoomGestureHandler(
    val onZoomChanged: (Boolean) -> Unit,
    val zoomState: c2_2,
    val offsetState: f2_2<m2.b_2>,
    val sizeState: f2_2<e4.q_2>,
) : PointerInputEventHandler {
    override suspend fun b3.o0_2.invoke() {
        e0.c1_2.b(this) {
            e0.q3_2.b(this, 2)
            // The loop ends at the first event in which no change has d set. Events that meet
            // neither condition are skipped without calling a().
            while (true) {
                val event = M0(b3.v_2.Main)
                if (!event.a.none { it.d }) {
                    val changes = event.a
                    if (changes.count { it.d } > 1 || zoomState.e() > 1.0f) {
                        val scaleX = e0.t4_2.b(event, true)
                        val scaleY = e0.t4_2.b(event, false)
                        // The ratio is forced to 1 when either value is 0, which leaves zoom
                        // unchanged instead of producing an infinite or NaN ratio. For example,
                        // 150 and 100 give 1.5.
                        val zoomDeltaX = if (scaleX == 0.0f || scaleY == 0.0f) 1.0f else scaleX / scaleY
                        val panPacked = e0.t4_2.a(event, true)
                        // 9205357640488583168L is the packed value of an unspecified offset
                        val panDelta =
                            if (m2.b_2.c(panPacked, 9205357640488583168L)) {
                                // A 0L delta packs 0f on both axes, so the offset does not move.
                                0L
                            } else {
                                m2.b_2.f(panPacked, e0.t4_2.a(event, false))
                            }

                        // The product is clamped to 1..5 before r() receives it. For example, 4.0
                        // × 1.5 = 6.0 becomes 5.0, and 1.2 × 0.5 = 0.6 becomes 1.0.
                        zoomState.r(
                            (zoomState.e() * zoomDeltaX).coerceIn(1.0f, 5.0f)
                        )

                        // onZoomChanged is called on every handled event, not only when the result
                        // flips.
                        onZoomChanged(zoomState.e() > 1.0f)

                        // At the lower bound the offset is reset to 0, so no pan remains once zoom
                        // returns to 1.
                        if (zoomState.e() <= 1.0f) {
                            offsetState.value = m2.b_2(0L)
                        } else {
                            val nextOffset = m2.b_2.g(offsetState.value.a, panDelta)
                            val size = sizeState.value.a
                            // The width sits in the high 32 bits of the packed size and the height
                            // in the low 32 bits, each read as an Int.
                            val width = (size shr 32).toInt()
                            val height = (size and 4294967295L).toInt()
                            // The limit per axis is (zoom − 1) × dimension / 2; for example, zoom
                            // 2 with width 1000 allows x in −500..500. coerceAtLeast(0f) keeps
                            // -limit ≤ limit, which coerceIn requires, or it throws.
                            val limitX =
                                (zoomState.e() - 1f)
                                    .times(width.toFloat())
                                    .div(2f)
                                    .coerceAtLeast(0f)
                            val limitY =
                                (zoomState.e() - 1f)
                                    .times(height.toFloat())
                                    .div(2f)
                                    .coerceAtLeast(0f)
                            // Each axis of nextOffset is unpacked, clamped to its own limit and
                            // repacked with x high and y low. Masking y keeps a negative y from
                            // overwriting x.
                            offsetState.value =
                                m2.b_2(
                                    (Float.fromBits((nextOffset shr 32).toInt())
                                        .coerceIn(-limitX, limitX)
                                        .toRawBits().toLong() shl 32) or
                                        (
                                            Float.fromBits((nextOffset and 4294967295L).toInt())
                                                .coerceIn(-limitY, limitY)
                                                .toRawBits()
                                                .toLong() and 4294967295L
                                        )
                                )
                        }
                        // a() is called on the changes only for handled events, after zoom and
                        // offset are updated.
                        for (element in changes) {
                            element.a()
                        }
                    }
                } else {
                    break
                }
            }
        }
    }
}
