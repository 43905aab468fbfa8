package app.graphics;

import android.text.TextPaint;

/**
 * Finds the cursor position before the given offset in a left-to-right run with
 * TextPaint.getTextRunCursor and CURSOR_BEFORE.
 */
public final class RunCursorBefore {
    public static int findBefore(TextPaint paint, CharSequence text, int limit, int contextEnd) {
        // The context runs from 0 to limit, and the parameter named contextEnd is used as the
        // cursor offset, not as a context bound.
        return paint.getTextRunCursor(text, 0, limit, false, contextEnd, 2);
    }
}
