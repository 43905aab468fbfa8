/*
 * Adapts one call-permission row into a two-argument callable: when it is invoked with a composer,
 * it draws that row by calling the fragment's PermissionItem with the stored position and
 * permission.
 */
package app.calls;

import kotlin.Unit;

import app.compose4.w0_2;

import ru.dalmenix.search2.activities.calls.CallBlacklistFragment;
import ru.dalmenix.search2.data.CallPermissionWithProfileData;

public final class CallPermissionContent implements en.n_2 {
    public final CallBlacklistFragment activity;
    public final int position;
    public final int changedFlags;
    public final CallPermissionWithProfileData permission;

    public CallPermissionContent(CallBlacklistFragment callBlacklistFragment, int i, CallPermissionWithProfileData callPermissionWithProfileData, int i2) {
        this.activity = callBlacklistFragment;
        this.position = i;
        this.permission = callPermissionWithProfileData;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        CallBlacklistFragment.Companion companion = CallBlacklistFragment.companion;
        int i = this.position;
        // The stored flags are ORed with 1 before going through w0_2.b, so the low bit is always
        // set; for example 6 becomes 7, and 0 becomes 1.
        this.activity.PermissionItem(i, this.permission, composer, w0_2.b(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
