package services;

import kotlin.Unit;

import app.runtime.l4_2;

import profilecard.ProfileCardKt;
import profiles.EventUiMapper;
import profiles.UserProfile2;
import app.ui.wrappers.StringOrSectionLambda;

import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.OnlineStatus;

/**
 * Renders the profile card with the activity's visibility flag applied to the mapped profile.
 */
public final class ServiceProfileUpComposable implements en.n_2 {
    public final ServiceProfileUpMainActivity2 activity;
    public final ProfileData profile;

    public ServiceProfileUpComposable(ServiceProfileUpMainActivity2 serviceProfileUpActivity, ProfileData profileData) {
        this.activity = serviceProfileUpActivity;
        this.profile = profileData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l4_2 flagState = this.activity.visibleState;
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        int initialState = ServiceProfileUpMainActivity2.INITIAL_STATE;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            boolean visible = ((Boolean) flagState.getValue()).booleanValue();
            ProfileData profileData = this.profile;
            // The remembered profile is rebuilt when the profile or the visibility flag changes,
            // or when no value has been stored yet.
            boolean changedProfile = composer.X(profileData);
            boolean e = changedProfile | composer.c(visible);
            Object value = composer.G();
            if (e || value == p1.o_2.a_2.a) {
                // The flag is read again here; both reads come from the same state during one
                // composition.
                value = UserProfile2.copyWith(EventUiMapper.map(profileData, true), false, false, 0, 0, OnlineStatus.Offline, null, false, ((Boolean) flagState.getValue()).booleanValue(), true, -540673, 999);
                composer.x(value);
            }
            ProfileCardKt.ProfileCard((UserProfile2) value, null, null, true, z1.i_2.c(-1716760575, composer, new StringOrSectionLambda((UserProfile2) value)), composer, 199680, 22);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
