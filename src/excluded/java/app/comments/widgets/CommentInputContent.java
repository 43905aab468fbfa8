/*
 * Forwards stored input-field parameters to CommentInputField.render each time it is invoked. The
 * mask is always w0_2.b(1). The constructor's last int, i, is accepted but not stored, so it has
 * no effect on the call.
 */
package app.comments.widgets;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

import app.saver.b3_2;

public final class CommentInputContent implements n_2 {
    public CommentInputContent(
        String text,
        boolean enabled,
        b3_2 leadingStyle,
        b3_2 trailingStyle,
        Integer maxLines,
        b3_2 placeholderStyle,
        Function0 onSend,
        int i
    ) {
        this.text = text;
        this.enabled = enabled;
        this.leadingStyle = leadingStyle;
        this.trailingStyle = trailingStyle;
        this.maxLines = maxLines;
        this.placeholderStyle = placeholderStyle;
        this.onSend = onSend;
    }

    public final String text;
    public final boolean enabled;
    public final b3_2 leadingStyle;
    public final b3_2 trailingStyle;
    /**
     * ReactionListContent passes a reaction's Integer count in this same fifth render position, so
     * the value here is not limited to a line count.
     */
    public final Integer maxLines;
    public final b3_2 placeholderStyle;
    public final Function0 onSend;

    @Override
    public final Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        ((Integer) p2).intValue();

        // The mask is a constant, so it is the same on every invocation whatever p2 holds.
        int changedFlags = w0_2.b(1);

        CommentInputField.render(
            text,
            enabled,
            leadingStyle,
            trailingStyle,
            maxLines,
            placeholderStyle,
            onSend,
            composer,
            changedFlags
        );

        return Unit.a;
    }
}
