package services;

import kotlin.Unit;

import theme.AppThemeKt;

import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;
import ru.dalmenix.search2.data.ProfileData;

/**
 * Wraps the profile-up card in AppTheme for the given activity and profile.
 */
public final class ServiceProfileComposable implements en.n_2 {
    public final ServiceProfileUpMainActivity2 activity;
    public final ProfileData profile;

    public ServiceProfileComposable(ServiceProfileUpMainActivity2 serviceProfileUpActivity, ProfileData profileData) {
        this.activity = serviceProfileUpActivity;
        this.profile = profileData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        int initialState = ServiceProfileUpMainActivity2.INITIAL_STATE;
        // The body runs only when the composer accepts the changed mask; otherwise P() skips the
        // group.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            AppThemeKt.AppTheme(false, null, z1.i_2.c(1890023060, composer, new ServiceProfileUpComposable(activity, profile)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
