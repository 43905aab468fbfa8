package services;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import androidx.compose.runtime.MutableState;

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
public final class ServiceProfileUpComposable implements Function2 {
    public final ServiceProfileUpMainActivity2 activity;
    public final ProfileData profile;

    public ServiceProfileUpComposable(ServiceProfileUpMainActivity2 serviceProfileUpActivity, ProfileData profileData) {
        this.activity = serviceProfileUpActivity;
        this.profile = profileData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutableState flagState = this.activity.visibleState;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int initialState = ServiceProfileUpMainActivity2.INITIAL_STATE;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            boolean visible = ((Boolean) flagState.getValue()).booleanValue();
            ProfileData profileData = this.profile;
            // The remembered profile is rebuilt when the profile or the visibility flag changes,
            // or when no value has been stored yet.
            boolean changedProfile = composer.changed(profileData);
            boolean e = changedProfile | composer.changed(visible);
            Object value = composer.rememberedValue();
            if (e || value == Composer.Companion.getEmpty()) {
                // The flag is read again here; both reads come from the same state during one
                // composition.
                value = UserProfile2.copyWith(EventUiMapper.map(profileData, true), false, false, 0, 0, OnlineStatus.Offline, null, false, ((Boolean) flagState.getValue()).booleanValue(), true, -540673, 999);
                composer.updateRememberedValue(value);
            }
            ProfileCardKt.ProfileCard((UserProfile2) value, null, null, true, ComposableLambdaKt.rememberComposableLambda(-1716760575, true, new StringOrSectionLambda((UserProfile2) value), composer, 54), composer, 199680, 22);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
