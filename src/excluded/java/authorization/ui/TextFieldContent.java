/*
 * Stores the value, field state, visibility toggle, change callback, modifier and flags for
 * AuthorizationPasswordField.PasswordField, and repeats that call each time invoke receives a
 * composer. Nothing is transformed on the way, and the second invoke argument is not read.
 */
package authorization.ui;

import app.links.AuthFlavor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextFieldContent implements en.n_2 {
    public final String value;
    public final p0.a_2 fieldState;
    public final Function0 onVisibilityToggle;
    public final Function1 onValueChange;
    public final g2.h_2 modifier;
    public final int changedFlags;

    public TextFieldContent(String value, p0.a_2 fieldState, Function0 onVisibilityToggle, Function1 onValueChange, g2.h_2 modifier, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        this.value = value;
        this.fieldState = fieldState;
        this.onVisibilityToggle = onVisibilityToggle;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // Bit 0 is OR-ed into the stored flags before conversion, so a stored 6 becomes 7 and a
        // stored 7 stays 7.
        int flags = n1.w0_2.b(this.changedFlags | 1);
        AuthorizationPasswordField.PasswordField(this.value, this.fieldState, this.onVisibilityToggle, this.onValueChange, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
