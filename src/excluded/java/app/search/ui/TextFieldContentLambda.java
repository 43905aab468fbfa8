/*
 * Replays CallsViewModel.showContent with sixteen captured values, then the o_2 and two flag
 * words: one built from the constant 1 and one from flags unchanged. All fields are final, so each
 * invocation passes the same references, and the two lists are stored by reference.
 */
package app.search.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g2.h_2;
import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class TextFieldContentLambda implements Function2 {
    public final h_2 state;
    /**
     * tag, labelA, labelB and description are four String fields passed second and fourth to
     * sixth, with the int slotIndex between tag and labelA.
     */
    public final String tag;
    public final int slotIndex;
    public final String labelA;
    public final String labelB;
    public final String description;
    /**
     * items and selected are both raw List, passed seventh and eighth, so any element type gets
     * through at compile time.
     */
    public final List items;
    public final List selected;
    /**
     * enabled, readOnly and focused are three booleans in positions nine to eleven.
     */
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean focused;
    public final Function0 onReset;
    public final Function1 onChange;
    /**
     * onChange, onFocus, onBlur and onDone are all Function1 and follow onReset, so reordering
     * them would compile and silently rewire them.
     */
    public final Function1 onFocus;
    public final Function1 onBlur;
    public final Function1 onDone;
    public final int flags;

    public TextFieldContentLambda(
            final h_2 state,
            final String tag,
            final int slotIndex,
            final String labelA,
            final String labelB,
            final String description,
            final List items,
            final List selected,
            final boolean enabled,
            final boolean readOnly,
            final boolean focused,
            final Function0 onReset,
            final Function1 onChange,
            final Function1 onFocus,
            final Function1 onBlur,
            final Function1 onDone,
            final int updated,
            final int flags) {
        this.state = state;
        this.tag = tag;
        this.slotIndex = slotIndex;
        this.labelA = labelA;
        this.labelB = labelB;
        this.description = description;
        this.items = items;
        this.selected = selected;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.focused = focused;
        this.onReset = onReset;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // Unlike most of the other replays here, flags gets no | 1. The constant 1 becomes the
        // first flag word, and flags itself goes through w0_2.b as the second.
        var $parentFlags = w0_2.b(1);
        var $childFlags = w0_2.b(flags);

        // The o_2 comes right after onDone, followed by the two flag words.
        CallsViewModel.showContent(
                state,
                tag,
                slotIndex,
                labelA,
                labelB,
                description,
                items,
                selected,
                enabled,
                readOnly,
                focused,
                onReset,
                onChange,
                onFocus,
                onBlur,
                onDone,
                c,
                $parentFlags,
                $childFlags
        );

        return Unit.INSTANCE;
    }
}
