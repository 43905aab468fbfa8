/*
 * Keeps a profile field, character info, an enabled flag and three callbacks, and replays them
 * into Clearable.apply whenever it is invoked with a composer.
 */
package app.invokers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.profile.ProfileField;

import app.character.CharacterInfo;

/**
 * Recomposition callback that calls Clearable.apply with the captured arguments.
 */
public final class PartialInvoker implements en.n_2 {

    public final ProfileField profileField;

    public final CharacterInfo info;

    public final boolean enabled;

    public final Function1 onChanged;

    public final Function1 onCleared;

    public final Function0 onAction;

    public PartialInvoker(ProfileField profileField, CharacterInfo characterInfo, boolean enabled, Function1 onChanged, Function1 onCleared, Function0 onAction, int flags) {
        this.profileField = profileField;
        this.info = characterInfo;
        this.enabled = enabled;
        this.onChanged = onChanged;
        this.onCleared = onCleared;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // A first argument that is not a p1.o_2, or a second that is not an Integer, makes the
        // cast throw; the integer itself is discarded.
        p1.o_2 composer = (p1.o_2) arg1;
        ((Integer) arg2).intValue();
        // The change flags are always w0_2.b(1), whatever the caller passed.
        int changedFlags = w0_2.b(1);
        Clearable.apply(profileField, info, enabled, onChanged, onCleared, onAction, composer, changedFlags);
        return Unit.a;
    }
}
