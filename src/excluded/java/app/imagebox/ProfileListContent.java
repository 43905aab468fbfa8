/*
 * Bundles the full argument list of ProfilePlateLayoutKt.ProfilePlateView and repeats that call
 * each time this two-argument function runs. That list covers five flags, a modifier, a scale, the
 * user, their profile info, a photo list, a count, six click callbacks and a change callback. The
 * p1.o_2 first argument goes next to last and a fixed w0_2.b(1) last. No captured value is read or
 * altered here, so each invoke forwards the same objects the constructor received.
 */
package app.imagebox;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.ProfileData;

import users.UserProfile2;

public final class ProfileListContent implements en.n_2 {
    public final /* synthetic */ boolean flagA;
    public final /* synthetic */ boolean flagB;
    public final /* synthetic */ boolean flagC;
    public final /* synthetic */ g2.h_2 modifier;
    public final /* synthetic */ float scale;
    public final /* synthetic */ boolean flagD;
    public final /* synthetic */ UserProfile2 user;
    public final /* synthetic */ ProfileData.ProfileInfo profileInfo;
    public final /* synthetic */ List photos;
    public final /* synthetic */ boolean flagE;
    public final /* synthetic */ int count;
    public final /* synthetic */ Function0 onClickA;
    public final /* synthetic */ Function0 onClickB;
    public final /* synthetic */ Function0 onClickC;
    public final /* synthetic */ Function0 onClickD;
    public final /* synthetic */ Function0 onClickE;
    public final /* synthetic */ Function0 onClickF;
    public final /* synthetic */ Function1 onChange;

    /**
     * Values are forwarded by position in ProfilePlateView's order. Because flagA to flagE and
     * onClickA to onClickF share types, a swapped pair still compiles but gives the view the wrong
     * flag or handler. The last int does not reach the call, which always gets w0_2.b(1).
     */
    public /* synthetic */ ProfileListContent(boolean flagA, boolean flagB, boolean flagC, g2.h_2 modifier,
                                              float scale, boolean flagD, UserProfile2 user,
                                              ProfileData.ProfileInfo profileInfo, List photos,
                                              boolean flagE, int count, Function0 onClickA,
                                              Function0 onClickB, Function0 onClickC, Function0 onClickD,
                                              Function0 onClickE, Function0 onClickF,
                                              Function1 onChange, int changedFlags) {
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.modifier = modifier;
        this.scale = scale;
        this.flagD = flagD;
        this.user = user;
        this.profileInfo = profileInfo;
        this.photos = photos;
        this.flagE = flagE;
        this.count = count;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onClickE = onClickE;
        this.onClickF = onClickF;
        this.onChange = onChange;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only the first argument is passed on; the Integer second argument is cast and then not
        // used.
        ProfilePlateLayoutKt.ProfilePlateView(this.flagA, this.flagB, this.flagC, this.modifier, this.scale, this.flagD, this.user, this.profileInfo, this.photos, this.flagE, this.count, this.onClickA, this.onClickB, this.onClickC, this.onClickD, this.onClickE, this.onClickF, this.onChange, (p1.o_2) obj, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
