/*
 * Callback that reads the window's visible display frame and writes into heightState the larger of
 * two gaps, minus a fixed offset. The gaps are the space above the content and the space below it,
 * both measured inside the frame.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import app.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import layout.LayoutBounds;
import layout.PackedReader;

import node.ContentRef;

public final class WindowInsetsHeightUpdater implements Function0 {
    public final ViewProvider viewProvider;
    public final ContentRef contentRef;
    public final int offset;
    public final MutableIntState heightState;

    public WindowInsetsHeightUpdater(ViewProvider viewProvider, ContentRef contentRef, int offset, MutableIntState heightState) {
        this.viewProvider = viewProvider;
        this.contentRef = contentRef;
        this.offset = offset;
        this.heightState = heightState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.viewProvider.view;
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        int bottom = rect.bottom;
        PackedReader packedReader = this.contentRef.coordinates;
        // Until the content has coordinates, nothing is written and heightState keeps its old
        // value. For example, a frame of 0..2000, content at 300..1500 and offset 20 give max(300,
        // 500) - 20 = 480.
        if (packedReader != null) {
            // Larger of the space above and below the content inside the visible frame.
            this.heightState.setIntValue(((int) Math.max(LayoutBounds.boundsOf(packedReader, true).top - top, (bottom - top) - LayoutBounds.boundsOf(packedReader, true).bottom)) - this.offset);
        }
        return Unit.INSTANCE;
    }
}
