/*
 * Runs one of two edits chosen by mode, with the untyped text and list fields cast to suit it.
 * Mode 0 replaces text in an e_2 buffer, attaches annotations to the inserted span and puts a
 * collapsed cursor relative to the insertion. Any other mode updates a ScrollLayout's scroller
 * vertically from the cursor rectangle. It then places the placeable shifted by the negated,
 * rounded scroll offset.
 */
package app.callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks3.ScrollAxis;
import app.core.CursorRects;
import app.core.LayoutHolder;
import app.core.ScrollLayout;
import app.core.Scroller;
import app.geometry.Rect2;
import app.math.DpMath;
import app.text.range.Ranges;
import app.transform.TextTransformation;
import c1.e_2;
import f3.y1_2;
import app.saver.a3_2;

public final class TextEditAction implements Function1 {
    /**
     * In mode 0 this is the cursor shift; in the other mode it is passed to the scroller update.
     */
    public final int cursorOffset;
    public final int mode;
    public final Object text;

    public final Object list;

    public TextEditAction(int cursorOffset, int mode, Object text, Object list) {
        this.mode = mode;
        this.text = text;
        this.list = list;
        this.cursorOffset = cursorOffset;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0: {
                String text = (String) (this.text);
                List annotations = (List) (this.list);
                e_2 arg = (e_2) value;
                a3_2 selection = arg.g;
                // When arg.g is set, its packed long gives start in the high 32 bits and end in
                // the low 32 bits. Otherwise the range comes from a3_2.g and a3_2.f of arg.f.
                if (selection != null) {
                    long marked = selection.a;
                    int start = (int) (marked >> 32);
                    EditOperations.replaceRange(arg, start, (int) (marked & 4294967295L), text);
                    // Annotations go on start to start plus the text length, and only for
                    // non-empty text.
                    if (text.length() > 0) {
                        arg.e(start, text.length() + start, annotations);
                    }
                } else {
                    int start = a3_2.g(arg.f);
                    EditOperations.replaceRange(arg, start, a3_2.f(arg.f), text);
                    if (text.length() > 0) {
                        arg.e(start, text.length() + start, annotations);
                    }
                }
                int anchor = a3_2.g(arg.f);
                // A positive cursorOffset counts from the anchor, with 1 meaning the anchor
                // itself; zero or less counts back from the anchor minus the text length. With
                // anchor 10 and text length 3, an offset of 1 gives 10 and 0 gives 7.
                int offsetAfterCursor =
                        this.cursorOffset > 0 ? anchor + this.cursorOffset - 1 : anchor + this.cursorOffset - text.length();
                // The result is clamped to 0 through the buffer text length, so large shifts stop
                // at the text's ends.
                int offset = DpMath.clamp(offsetAfterCursor, 0, arg.d.length());
                long textRange = Ranges.pack(offset, offset);
                arg.g(textRange);
                return Unit.INSTANCE;
            }
            default: {
                ScrollLayout overlay = (ScrollLayout) (this.text);
                y1_2 placeable = (y1_2) (this.list);
                y1_2.a_2 scope = (y1_2.a_2) value;
                int cursor = overlay.cursorOffset;
                Scroller scroll = overlay.scroller;
                TextTransformation lm = overlay.transformation;
                LayoutHolder dp = overlay.layoutProvider.invoke();
                Rect2 viewport =
                        CursorRects.cursorRect(scope, cursor, lm, dp != null ? dp.layout : null, false, placeable.b);
                scroll.update(ScrollAxis.Vertical, viewport, this.cursorOffset, placeable.c_5);
                // Placement is at x 0, with y the rounded negated scroll offset; an offset of 12.6
                // places at -13.
                y1_2.a_2.r(scope, placeable, 0, Math.round(-scroll.offset.floatValue()));
                return Unit.INSTANCE;
            }
        }
    }
}
