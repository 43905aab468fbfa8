/*
 * Wraps BottomSheetContentLambda as ColumnScope content. On each invocation it builds a new
 * BottomSheetContentLambda from the seven captured values and wraps it with z1.i_2.c under a fixed
 * key. It then hands the result to i0.z_2.a with a full-width modifier.
 */
package app.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ModalSheetLayout(
    private val dragState: e0.y0_2,
    private val elevation: Float,
    private val offset: Float,
    private val onDismissRequest: Function2<DragTarget, Function0<Unit>?, Unit>,
    private val sheetState: MutableState<Boolean>,
    private val content: z1.h_2,
    private val onStateChange: Function1<*, *>
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // The second argument to w is false only when flags and 0x11 equals 0x10. For example,
        // flags 0x10 gives false and flags 0x11 gives true.
        if (composer.w(flags and 0x1, (flags and 0x11) != 0x10)) {
            i0.z_2.a(
                i0.j3_2.d(Modifier, 1f),
                null,
                false,
                z1.i_2.c(
                    -217235735,
                    composer,
                    BottomSheetContentLambda(
                        dragState,
                        elevation,
                        offset,
                        onDismissRequest,
                        sheetState,
                        content,
                        onStateChange
                    )
                ),
                composer,
                0xC06,
                0x6
            )
        } else {
            composer.P()
        }
    }
}
