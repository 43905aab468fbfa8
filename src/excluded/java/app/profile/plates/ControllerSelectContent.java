/*
 * Captures a UserProfile2, an ItemModel and select and dismiss callbacks, so
 * HeaderBackgroundImageKt.AvatarHeader can be called again with them in that order. The Composer
 * passed to invoke is added as the last argument before the flags.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import items.ItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import users.UserProfile2;

public final class ControllerSelectContent implements Function2 {

    public final UserProfile2 controller;
    public final ItemModel item;
    public final Function0 onSelect;
    public final Function0 onDismiss;

    /**
     * The trailing int is dropped; only the four references are kept.
     */
    public ControllerSelectContent(UserProfile2 controller, ItemModel item, Function0 onSelect, Function0 onDismiss, int changedFlags) {
        this.controller = controller;
        this.item = item;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // The input is fixed at 1, so every rerun passes the same flags whatever the original call
        // had.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        HeaderBackgroundImageKt.AvatarHeader(this.controller, this.item, this.onSelect, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
