/*
 * Captures the arguments of a ProfileHeaderPlate call so it can be replayed later. The constructor
 * stores the profile, the item model, four callbacks and a flags value. invoke, given a Composer,
 * calls ProfilePlatesKt.ProfileHeaderPlate with all of them and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import items.ItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import model.UserProfile2;

public final class ProfileActionsContent implements Function2 {
    public final UserProfile2 state;
    public final ItemModel itemModel;
    public final Function0 onAvatarClick;
    public final Function0 onAvatarLongClick;
    public final Function0 onStatusClick;
    public final Function0 onStatusEdit;
    /**
     * Flags captured at construction; invoke does not pass them on as they are, but with bit 0
     * set.
     */
    public final int changedFlags;

    public ProfileActionsContent(UserProfile2 state, ItemModel itemModel, Function0 onAvatarClick, Function0 onAvatarLongClick, Function0 onStatusClick, Function0 onStatusEdit, int i) {
        this.state = state;
        this.itemModel = itemModel;
        this.onAvatarClick = onAvatarClick;
        this.onAvatarLongClick = onAvatarLongClick;
        this.onStatusClick = onStatusClick;
        this.onStatusEdit = onStatusEdit;
        this.changedFlags = i;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The stored flags are OR-ed with 1 before updateChangedFlags, so the low bit is always
        // set; for example, a stored 6 becomes 7.
        ProfilePlatesKt.ProfileHeaderPlate(this.state, this.itemModel, this.onAvatarClick, this.onAvatarLongClick, this.onStatusClick, this.onStatusEdit, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
