/*
 * Deletes a requested number of characters on each side of a position in an e_2 buffer. invoke
 * turns each requested count into a count of chars, widened so that no surrogate pair is split. It
 * then removes the after-range before the before-range through EditOperations.deleteRange.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.text.span.ArgumentChecks;
import c1.e_2;
import app.saver.a3_2;

public final class DeleteSurroundingAction implements Function1 {
    public final int afterLength;
    public final int beforeLength;

    public DeleteSurroundingAction(int beforeLength, int afterLength) {
        this.beforeLength = beforeLength;
        this.afterLength = afterLength;
    }

    @Override
    public final Object invoke(Object value) {
        e_2 arg = (e_2) value;
        int lengthBeforeCursor = beforeLength;
        int lengthAfterCursor = afterLength;
        // Negative counts go to ArgumentChecks.fail with both values in the message.
        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
            ArgumentChecks.fail("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "
                    + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
        // Count the characters to delete before the selection, keeping surrogate pairs whole
        int deleteBeforeCount = 0;
        for (int i = 0; i < lengthBeforeCursor; i++) {
            int deleteStart = deleteBeforeCount + 1;
            long selection = arg.f;
            BufferText text = arg.d;
            // Once a step would reach offset 0, the count becomes a3_2.g(arg.f) itself. With
            // a3_2.g(arg.f) = 1 and a request of 3, the first step sets 1 and stops.
            if (a3_2.g(selection) <= deleteStart) {
                deleteBeforeCount = a3_2.g(arg.f);
                break;
            }
            char previous = text.charAt(a3_2.g(arg.f) - deleteStart - 1);
            char current = text.charAt(a3_2.g(arg.f) - deleteStart);
            // A high/low pair counts as two chars, so one step over a pair removes both halves.
            if (Character.isHighSurrogate(previous) && Character.isLowSurrogate(current)) {
                deleteBeforeCount += 2;
            } else {
                deleteBeforeCount = deleteStart;
            }
        }
        // Count the characters to delete after the selection, keeping surrogate pairs whole
        int deleteAfterCount = 0;
        for (int i2 = 0; i2 < lengthAfterCursor; i2++) {
            int deleteStart2 = deleteAfterCount + 1;
            long selection = arg.f;
            BufferText text = arg.d;
            // With text length 10, a3_2.f(arg.f) = 8 and a request of 5, the first step counts 1.
            // The second step reaches 10 and sets the count to 10 - 8 = 2.
            if (a3_2.f(selection) + deleteStart2 >= text.length()) {
                deleteAfterCount = text.length() - a3_2.f(arg.f);
                break;
            }
            char previous = text.charAt(a3_2.f(arg.f) + deleteStart2 - 1);
            char current = text.charAt(a3_2.f(arg.f) + deleteStart2);
            if (Character.isHighSurrogate(previous) && Character.isLowSurrogate(current)) {
                deleteAfterCount += 2;
            } else {
                deleteAfterCount = deleteStart2;
            }
        }
        // arg.f is read again after the first deletion, before the second range is taken.
        EditOperations.deleteRange(arg, a3_2.f(arg.f), a3_2.f(arg.f) + deleteAfterCount);
        EditOperations.deleteRange(arg, a3_2.g(arg.f) - deleteBeforeCount, a3_2.g(arg.f));
        return Unit.INSTANCE;
    }
}
