/*
 * A one-argument callback over one captured target. Kind 0 dispatches a scroll offset through the
 * scroll logic and returns the offset it gives back, and kind 1 stores a long in a state. Kind 2
 * delegates to bt0.c with the permission manager, and any other kind sends an Open action for a
 * friend id to a callback.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.MutableLongState;
import friends.FriendsUiModels;
import geometry.Offset;
import permissions.PermissionManager;
import yads.bt0;

public final class MultiCallback implements Function1 {
    public final int kind;
    public final Object target;

    public MultiCallback(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                ScrollLogic decay = (ScrollLogic) this.target;
                Offset offset = (Offset) p0;
                // Uses the logic's own scope and source fields as they are at call time; the
                // returned packed long is wrapped back into an Offset.
                long scrolledOffset = decay.dispatchScroll(decay.scope, offset.packedValue, decay.source);
                return new Offset(scrolledOffset);
            }
            case 1: {
                MutableLongState manager = (MutableLongState) this.target;
                long version = (Long) p0;
                // Each call overwrites the stored value without comparing it to the previous one.
                manager.setLongValue(version);
                return Unit.INSTANCE;
            }
            case 2: {
                PermissionManager permissionManager = (PermissionManager) this.target;
                return bt0.c(permissionManager, p0);
            }
            default: {
                Function1 callback = (Function1) this.target;
                // A null argument throws NullPointerException on unboxing, before the callback
                // runs.
                long friendId = (Long) p0;
                callback.invoke(new FriendsUiModels.FriendsAction.Open(friendId));
                return Unit.INSTANCE;
            }
        }
    }
}
