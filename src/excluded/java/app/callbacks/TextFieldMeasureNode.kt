/*
 * Connects a text field's state to layout. Construction records the inputs that do not depend on
 * measuring. Each measure pass then adds the measure inputs, lays the text out through the shared
 * cache and sizes the child to the text. The text offset, the alignment lines and the final
 * coordinates are written back into the same state object, so anything reading that state sees the
 * latest pass.
 */
package app.callbacks

class TextFieldMeasureNode(
    var state: TextFieldState,
    controller: EditingController,
    style: s3.b3_2,
    var useTextOffset: Boolean,
    keyboardOptions: t0.v2_2
) : h3.m_2(), h3.z_2, h3.s_2, h3.h_2 {
    val layoutNodeDelegate: p0.f_2

    var alignmentLines: MutableMap<f3.a_2, Int>? = null

    init {
        val delegate = p0.f_2(state.eventHandler)
        t2(delegate)
        layoutNodeDelegate = delegate

        val textInput = TextLayoutCache.NonMeasureInputs(
            controller,
            style,
            useTextOffset,
            !useTextOffset,
            keyboardOptions.c == 4
        )

        // Measuring reads this value and fails if it is still null, so it has to be set before the
        // first measure pass.
        state.layoutState.nonMeasureInputs.value = textInput
    }

    // Lays out the text with the new measure inputs and measures the child at exactly the text size.
    override fun c(scope: f3.c1_2, measurable: f3.z0_2, constraints: Long): f3.b1_2 {
        val layoutDirection = scope.layoutDirection
        val densityMeasure = h3.i_2.a(this, i3.j2_2.k_3) as w3.f_2.a_2
        val layoutCache = state.layoutState
        val measureInputs = TextLayoutCache.MeasureInputs(scope, layoutDirection, densityMeasure, constraints)
        layoutCache.measureInputs.value = measureInputs
        val nonMeasureInputs = layoutCache.nonMeasureInputs.value as TextLayoutCache.NonMeasureInputs?
            ?: h0.d_2.d("Called layoutWithNewMeasureInputs before updateNonMeasureInputs")
        val result = layoutCache.layoutWith(nonMeasureInputs, measureInputs)
        val size = result.c
        // The size packs width in the high 32 bits and height in the low 32 bits. For example,
        // 0x0000006400000020 gives width 100 and height 32.
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        // Minimum and maximum are equal, so the child is forced to exactly the text size.
        val placeable = measurable.N(e4.b_2.a_2.b(width, width, height, height))
        // The offset comes from the layout at character 0 only when useTextOffset is set;
        // otherwise zero is stored.
        val offset = if (useTextOffset) scope.z1(t0.m3_2.a(result.b.b(0))) else 0f
        state.offsetDp.value = e4.h_2(offset)
        // The map is kept between passes, so only its two entries are overwritten, each rounded to
        // the nearest integer.
        val lines = (alignmentLines ?: LinkedHashMap(2)).also {
            it[f3.b_2.a_5] = Math.round(result.d)
            it[f3.b_2.b_5] = Math.round(result.e)
        }
        alignmentLines = lines
        return scope.c1(width, height, lines) { placementScope: f3.y1_2.a_2 ->
            f3.y1_2.a_2.r(placementScope, placeable, 0, 0)
        }
    }

    override fun f(coordinates: h3.b1_2) {
        state.coordinates.value = coordinates
    }
}
