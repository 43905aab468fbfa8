/*
 * Computes selection anchors over a text layout held in s0_2. a builds both anchors of a u0_2
 * through c, which moves a handle's offset to one end of a range from n_2. b decides, as a handle
 * moves, whether to keep its anchor, take the raw offset, or use the b1_2 alternative. e replaces
 * one anchor of a collapsed or edge-to-edge selection with an offset from fd.c_2, using d to
 * rebuild it.
 */
@file:JvmName("c1_2")

package h1

import kotlin.jvm.internal.Ref

fun a(
    params: i2_2,
    boundary: n_2,
): u0_2 {
    val info = params.c
    val crossed = params.a() == p_2.CROSSED
    // Granularity 1 is passed, so c always snaps to the boundary range.
    return u0_2(
        c(info, crossed, true, 1, boundary),
        c(info, crossed, false, 1, boundary),
        crossed,
    )
}

fun b(params: i2_2, info: s0_2, anchor: u0_2.a_2): u0_2.a_2 {
    val isStartHandle = params.a
    val currentOffset = if (isStartHandle) info.a else info.b
    val startAnchorOffset = info.a
    val endAnchorOffset = info.b
    val layout = info.d
    val previousOffset = info.c
    // Both lazies compute only on first use, so the line lookup and the alternative anchor cost
    // nothing on paths that return earlier.
    val mode = LazyThreadSafetyMode.NONE
    val currentOffsetLine = lazy(mode, a1_2(info, currentOffset))
    val otherOffset = if (isStartHandle) endAnchorOffset else startAnchorOffset
    val alternativeOffset = lazy(mode, b1_2(info, currentOffset, otherOffset, params, currentOffsetLine))
    if (1L != anchor.c_5) {
        return alternativeOffset.value as u0_2.a_2
    }
    if (currentOffset == previousOffset) {
        return anchor
    }
    val previousLine = layout.b.d(previousOffset)
    // Landing on a different line from the previous offset always yields the alternative anchor.
    if ((currentOffsetLine.value as Number).toInt() != previousLine) {
        return alternativeOffset.value as u0_2.a_2
    }
    val anchorOffset = anchor.b
    val anchorRange = layout.l(anchorOffset)
    // Enters when there is no previous offset or the handle moves outward: for an uncrossed start
    // handle, previous 10 to current 8 qualifies, while an end handle must grow, for example from
    // 10 to 12.
    if (previousOffset == -1 || currentOffset != previousOffset && (if (((if (startAnchorOffset < endAnchorOffset) {
                p_2.NOT_CROSSED
            } else if (startAnchorOffset > endAnchorOffset) {
                p_2.CROSSED
            } else {
                p_2.COLLAPSED
            }) == p_2.CROSSED) xor isStartHandle
        ) currentOffset < previousOffset else currentOffset > previousOffset)
    ) {
        // An anchor sitting exactly on either end of its range keeps the alternative offset.
        if (anchorOffset != (anchorRange shr 32).toInt() && anchorOffset != (anchorRange and 0xffffffffL).toInt()) {
            return info.a(currentOffset)
        }
        return alternativeOffset.value as u0_2.a_2
    }
    // A handle moving inward takes its raw offset.
    return info.a(currentOffset)
}

fun c(
    info: s0_2,
    crossed: Boolean,
    isStartHandle: Boolean,
    selectionGranularity: Int,
    boundary: n_2,
): u0_2.a_2 {
    val offset = if (isStartHandle) info.a else info.b
    if (selectionGranularity != 1) {
        return info.a(offset)
    }
    val range = boundary.a(info, offset)
    // An uncrossed start handle or a crossed end handle takes the high 32 bits of the range; the
    // other two cases take the low 32.
    val l = if (crossed xor isStartHandle) {
        range shr 32
    } else {
        range and 0xffffffffL
    }
    return info.a(l.toInt())
}

fun d(anchor: u0_2.a_2, info: s0_2, offset: Int): u0_2.a_2 {
    return u0_2.a_2(info.d.a(offset), offset, anchor.c_5)
}

fun e(selection: u0_2?, params: i2_2): u0_2? {
    val previousSelection = params.b
    val info = params.c
    val isStartHandle = params.a
    // True for a null selection; for two anchors with the same c_5 at the same offset; or for
    // anchors with different c_5 where end (start when crossed) is at 0 and the other is at the
    // text's length.
    val initiateTextClassificationRequest = if (selection != null) {
        val start = selection.a
        val end = selection.b
        if (start.c_5 == end.c_5) {
            start.b == end.b
        } else {
            val crossed = selection.c_5
            if ((if (crossed) start else end).b == 0) {
                val otherAnchor = if (crossed) end else start
                if (info.d.a.a.c.length == otherAnchor.b) {
                    Ref.BooleanRef().element = true
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    } else {
        true
    }
    if (initiateTextClassificationRequest) {
        val text = info.d.a.a.c
        // Needs a previous selection and non-empty text; offsets 0 and length use fd.c_2.a and
        // fd.c_2.b with fixed crossed values, and inner offsets choose by isStartHandle xor
        // crossed.
        if (previousSelection != null && text.isNotEmpty()) {
            val offset = info.a
            val length = text.length
            if (offset == 0) {
                val wordOffset = fd.c_2.a(0, text)
                if (isStartHandle) {
                    return u0_2.a(selection, d(selection!!.a, info, wordOffset), null, true, 2)
                }
                return u0_2.a(selection, null, d(selection!!.b, info, wordOffset), false, 1)
            }
            if (offset == length) {
                val wordOffset = fd.c_2.b(length, text)
                if (isStartHandle) {
                    return u0_2.a(selection, d(selection!!.a, info, wordOffset), null, false, 2)
                }
                return u0_2.a(selection, null, d(selection!!.b, info, wordOffset), true, 1)
            }
            val crossed = previousSelection.c_5
            val wordOffset = if (isStartHandle xor crossed) fd.c_2.b(offset, text) else fd.c_2.a(offset, text)
            if (isStartHandle) {
                return u0_2.a(selection, d(selection!!.a, info, wordOffset), null, crossed, 2)
            }
            return u0_2.a(selection, null, d(selection!!.b, info, wordOffset), crossed, 1)
        }
    }
    return selection
}
