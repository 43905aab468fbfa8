/*
 * Inserts a string into an e_2 buffer, replacing the range in buffer.g when set, or else the range
 * from a3_2.g and a3_2.f of buffer.f. It then places a collapsed selection at a position derived
 * from newCursorPosition.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.math.DpMath;
import app.text.range.Ranges;
import c1.e_2;
import app.saver.a3_2;

public final class TextInsertAction implements Function1 {
    public final int newCursorPosition;
    public final String text;

    public TextInsertAction(String text, int newCursorPosition) {
        this.text = text;
        this.newCursorPosition = newCursorPosition;
    }

    @Override
    public final Object invoke(Object value) {
        e_2 buffer = (e_2) value;
        a3_2 selection = buffer.g;
        String insertedText = text;
        if (selection != null) {
            long positions = selection.a;
            EditOperations.replaceRange(buffer, (int) (positions >> 32), (int) (positions & 4294967295L), insertedText);
        } else {
            EditOperations.replaceRange(buffer, a3_2.g(buffer.f), a3_2.f(buffer.f), insertedText);
        }
        int cursorEnd = a3_2.g(buffer.f);
        // With cursorEnd 5 and text "ab", newCursorPosition 2 gives 6 and -1 gives 2. The result
        // is then clamped to 0 through the text length.
        int offsetAfterCursor = newCursorPosition > 0 ? cursorEnd + newCursorPosition - 1
                : cursorEnd + newCursorPosition - insertedText.length();
        int offset = DpMath.clamp(offsetAfterCursor, 0, buffer.d.length());
        long textRange = Ranges.pack(offset, offset);
        buffer.g(textRange);
        return Unit.INSTANCE;
    }
}
