/*
 * Finds the cursor position after the given offset in a left-to-right run with
 * TextPaint.getTextRunCursor and CURSOR_AFTER.
 */
package app.graphics;

import android.text.TextPaint;

public final class RunCursorAfter {
    public static int findAfter(TextPaint paint, CharSequence text, int limit, int contextEnd) {
        return paint.getTextRunCursor(text, 0, limit, false, contextEnd, 0);
    }
}
