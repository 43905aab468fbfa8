/*
 * Holds every argument of one RegistrationTextField call and replays them when invoked with a
 * composer and a changed value. invoke() ignores the incoming changed value and derives two flag
 * words from the stored ones through n1.w0_2.b. It then forwards all stored fields, the composer
 * and those flags, in the order RegistrationTextField takes them.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.u2_2;
import app.core.v2_2;

public final class RegistrationFieldContent implements en.n_2 {
    public final g2.h_2 modifier;
    public final String label;
    public final Function1 onChange;
    public final String placeholder;
    public final String errorText;
    public final boolean isEnabled;
    public final v2_2 fieldColors;
    public final u2_2 fieldShape;
    public final x3.u0_2 visualTransformation;
    public final Function1 onFocusChange;
    /**
     * These are captured once at construction. Only changedFlags is altered before use, by setting
     * its lowest bit.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    public RegistrationFieldContent(
            g2.h_2 modifier,
            String label,
            Function1 onChange,
            String placeholder,
            String errorText,
            boolean isEnabled,
            v2_2 fieldColors,
            u2_2 fieldShape,
            x3.u0_2 visualTransformation,
            Function1 onFocusChange,
            int changedFlags,
            int changedFlags2,
            int defaultFlags) {
        this.modifier = modifier;
        this.label = label;
        this.onChange = onChange;
        this.placeholder = placeholder;
        this.errorText = errorText;
        this.isEnabled = isEnabled;
        this.fieldColors = fieldColors;
        this.fieldShape = fieldShape;
        this.visualTransformation = visualTransformation;
        this.onFocusChange = onFocusChange;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a p1.o_2, or this cast throws ClassCastException.
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        // The line above only checks that the changed argument is a non-null Integer; its value
        // plays no part. Example: a stored changedFlags of 6 becomes 7 before it reaches b, and
        // one of 7 stays 7.
        int updatedFlags = n1.w0_2.b(this.changedFlags | 1);
        // changedFlags2 goes through b without any bit set, and defaultFlags is passed on
        // untouched.
        int updatedFlags2 = n1.w0_2.b(this.changedFlags2);
        // Several arguments share a type: four Strings, and two Function1 values for onChange and
        // onFocusChange. Swapping any of them would still compile but would wire the field
        // wrongly.
        RegistrationTextFieldKt.RegistrationTextField(this.modifier, this.label, this.onChange, this.placeholder, this.errorText, this.isEnabled, this.fieldColors, this.fieldShape, this.visualTransformation, this.onFocusChange, composer, updatedFlags, updatedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
