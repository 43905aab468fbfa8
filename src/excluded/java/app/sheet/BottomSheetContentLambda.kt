/*
 * Lays out the body of a bottom sheet inside a BoxWithConstraintsScope. It builds an outer column
 * whose height is limited, a full-width handle row that reacts to dragState, and an overlay box.
 * The overlay box holds the caller's content column and a close icon. The drag-start handler, the
 * drag-stop handler and the close action are stored through composer.x and built again only when
 * their inputs change. Every node follows the same sequence: M, then O or v chosen by h, then the
 * four setter calls, and later a matching z call. The four M calls pair with the four z calls.
 */
package app.sheet

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.actions.IndexedAction
import app.compose2.IconImage
import app.handle.DragHandleKt
import app.ui.calling.AppColors
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * onDismissRequest is shared by the drag-stop handler and the close button, and sheetState is
 * shared by both drag handlers; content receives onStateChange when it is drawn.
 */
class BottomSheetContentLambda(
    private val dragState: e0.y0_2,
    private val elevation: Float,
    private val offset: Float,
    private val onDismissRequest: Function2<DragTarget, Function0<Unit>?, Unit>,
    private val sheetState: MutableState<Boolean>,
    private val content: z1.h_2,
    private val onStateChange: Function1<*, *>,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var flags = changed
        if ((flags and 0x6) == 0) {
            // When bits 0x6 are clear, they are filled in here: 4 if X(boxScope) is true,
            // otherwise 2. For changed = 0, flags becomes 4 or 2.
            flags = flags or if (composer.X(boxScope)) 4 else 2
        }

        // The second argument is false only when the masked bits equal 0x12. With flags = 4, 4 and
        // 0x13 = 0, so it is true; with flags = 0x12 it is false.
        if (composer.w(flags and 0x1, (flags and 0x13) != 0x12)) {
            // Sheet height is limited to the space below the top inset
            val insets = i0.b4_2.a_2.c(composer).f
            val topInset = (composer.r(i3.j2_2.h_4) as e4.d_2).z1(insets.e().b)
            val minHeight = e4.h_2(0f)
            val availableHeight = e4.h_2(boxScope.e() - topInset)
            // sheetHeight is the larger of 0 and availableHeight, so it never goes negative. For
            // example, 800 − 24 gives 776, while 20 − 24 gives 0.
            val sheetHeight = if (minHeight.compareTo(availableHeight) < 0) availableHeight else minHeight
            val fullWidth = i0.j3_2.d(Modifier, 1f)
            val columnModifier = i0.i4_2.b(i0.j3_2.f(0f, sheetHeight.b, 1, fullWidth))
            val columnArrangement = i0.g_2.c
            val columnAlignment = g2.b_2.a_2.m
            val columnMeasurePolicy = i0.c0_2.a(columnArrangement, columnAlignment, composer, 0)
            val columnKeyHash = composer.q().hashCode()
            val columnLocals = composer.u()
            val columnMaterialized = g2.g_2.c(columnModifier, composer)
            val nodeFactory = h3.g_2.a_2.b_5
            // If composer.l() is null, p1.j_2.c() runs and a NullPointerException is thrown before
            // the node is started; the same check comes before every node below.
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            if (composer.h()) {
                composer.O(nodeFactory)
            } else {
                composer.v()
            }
            // The setter keys are held in locals so the three child nodes below pass the same
            // ones.
            val setMeasurePolicy = h3.g_2.a_2.f_4
            cf.a_2.d(setMeasurePolicy, columnMeasurePolicy, composer)
            val setLocals = h3.g_2.a_2.e_4
            cf.a_2.d(setLocals, columnLocals, composer)
            val setKeyHash = h3.g_2.a_2.g
            cf.a_2.d(setKeyHash, columnKeyHash, composer)
            val applyKeyHash = h3.g_2.a_2.h
            // The outer column sets the key hash with cf.a_2.d and then applies it with cf.a_2.c;
            // the child nodes do both in one d0.p_2.b call with the same two keys.
            cf.a_2.c(composer, applyKeyHash)
            val setModifier = h3.g_2.a_2.d_4
            cf.a_2.d(setModifier, columnMaterialized, composer)

            // Draggable area with the drag handle
            val handleBase = i0.j3_2.d(Modifier, 1f)
            val orientation = e0.b2_2.Vertical
            // The drag-start handler is built only when the value from G is the empty marker, and
            // it is then stored with x. Otherwise the value from G is used. sheetState is never
            // checked for change.
            var onDragStarted = composer.G()
            val empty = Composer.a_2.a
            if (onDragStarted === empty) {
                onDragStarted = SheetDragStartHandler(sheetState, null)
                composer.x(onDragStarted)
            }
            // Kotlin's `or` does not short-circuit, so d or X runs on all three inputs every time.
            // A change in any one of them, or the empty marker, rebuilds the handler with the
            // current elevation, offset and onDismissRequest.
            val dragStopChanged = composer.d(elevation) or composer.d(offset) or composer.X(onDismissRequest)
            var onDragStopped = composer.G()
            if (dragStopChanged || onDragStopped === empty) {
                onDragStopped = SheetDragStopHandler(elevation, offset, onDismissRequest, sheetState, null)
                composer.x(onDragStopped)
            }
            // The casts are needed because the handlers come back from G with no declared function
            // type.
            val handleModifier = e0.u0_2.a(
                handleBase,
                dragState,
                orientation,
                false,
                null,
                false,
                onDragStarted as Function3<*, *, *, *>,
                onDragStopped as Function3<*, *, *, *>,
                false,
                156
            )
            val topStart = g2.b_2.a_2.a
            val handleMeasurePolicy = i0.p_2.d(topStart, false)
            val handleKeyHash = composer.q().hashCode()
            val handleLocals = composer.u()
            val handleMaterialized = g2.g_2.c(handleModifier, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            if (composer.h()) {
                composer.O(nodeFactory)
            } else {
                composer.v()
            }
            cf.a_2.d(setMeasurePolicy, handleMeasurePolicy, composer)
            cf.a_2.d(setLocals, handleLocals, composer)
            d0.p_2.b(handleKeyHash, composer, setKeyHash, composer, applyKeyHash)
            cf.a_2.d(setModifier, handleMaterialized, composer)
            // DragHandle is the only child of the handle box, and the z call right after it closes
            // that box.
            DragHandleKt.DragHandle(0, 1, 0L, composer)
            composer.z()

            // Content box with the close button on top
            val overlayMeasurePolicy = i0.p_2.d(topStart, false)
            val overlayKeyHash = composer.q().hashCode()
            val overlayLocals = composer.u()
            val overlayMaterialized = g2.g_2.c(Modifier, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            if (composer.h()) {
                composer.O(nodeFactory)
            } else {
                composer.v()
            }
            cf.a_2.d(setMeasurePolicy, overlayMeasurePolicy, composer)
            cf.a_2.d(setLocals, overlayLocals, composer)
            d0.p_2.b(overlayKeyHash, composer, setKeyHash, composer, applyKeyHash)
            cf.a_2.d(setModifier, overlayMaterialized, composer)

            val contentBase = i0.j3_2.d(Modifier, 1f)
            val padding = 16f
            val contentModifier = i0.s2_2.j(i0.s2_2.h(padding, 0f, 2, contentBase), 0f, 8f, 0f, padding, 5)
            val contentMeasurePolicy = i0.c0_2.a(columnArrangement, columnAlignment, composer, 0)
            val contentKeyHash = composer.q().hashCode()
            val contentLocals = composer.u()
            val contentMaterialized = g2.g_2.c(contentModifier, composer)
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            if (composer.h()) {
                composer.O(nodeFactory)
            } else {
                composer.v()
            }
            cf.a_2.d(setMeasurePolicy, contentMeasurePolicy, composer)
            cf.a_2.d(setLocals, contentLocals, composer)
            d0.p_2.b(contentKeyHash, composer, setKeyHash, composer, applyKeyHash)
            cf.a_2.d(setModifier, contentMaterialized, composer)
            // The content is drawn inside the padded column, with onStateChange passed through.
            content.d(i0.g0_2.a, onStateChange, composer, 6)
            composer.z()

            val iconTint = (composer.r(ThemeColors2.LocalAppColors) as AppColors).iconTint
            val topEnd = g2.b_2.a_2.c
            // The icon is aligned to topEnd of the overlay box and then passed through i0.i2_2.d
            // with 2 and -20.
            val iconModifier = i0.i2_2.d(i0.v_2.a.a(Modifier, topEnd), 2, -20)
            val iconSize = e4.h_2(56f)
            val tint = n2.h1_2(iconTint)
            val dismissChanged = composer.X(onDismissRequest)
            var onCloseClick = composer.G()
            // The close action is rebuilt only when onDismissRequest changes or no value is stored
            // yet; the button calls IndexedAction(2, onDismissRequest).
            if (dismissChanged || onCloseClick === empty) {
                onCloseClick = IndexedAction(2, onDismissRequest)
                composer.x(onCloseClick)
            }
            IconImage.IconButton(
                R.drawable.ic_close_new,
                iconModifier,
                null,
                false,
                iconSize,
                null,
                tint,
                onCloseClick as Function0<*>,
                composer,
                24576,
                44
            )
            // These two z calls close the overlay box and then the outer column, in the reverse of
            // the order they were opened.
            composer.z()
            composer.z()
        } else {
            // When w returns false, no node is emitted and only P is called.
            composer.P()
        }
    }
}
