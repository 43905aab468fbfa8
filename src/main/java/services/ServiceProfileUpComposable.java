/*
 * Draws a ProfileCard for the activity's profile, rebuilt as a ProfileVo whose flag field follows
 * the activity's visibleState. The mapped ProfileVo is cached in the composition and rebuilt only
 * when the profile or the flag changes, so ordinary recompositions reuse it. A
 * StringOrSectionLambda built from the same ProfileVo is given to the card as its content.
 */
package services;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import profilecard.ProfileCardKt;
import app.base.ProfileVo;
import app.ui.wrappers.StringOrSectionLambda;

import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.OnlineStatus;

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
            // Reading the state during composition subscribes this scope, so flipping visibleState
            // recomposes it.
            boolean visible = ((Boolean) flagState.getValue()).booleanValue();
            ProfileData profileData = this.profile;
            boolean changedProfile = composer.changed(profileData);
            // The non-short-circuit | makes both changed calls run every time, keeping the
            // composer's stored slots in the same order; || would skip the second after a profile
            // change.
            boolean e = changedProfile | composer.changed(visible);
            Object value = composer.rememberedValue();
            // Empty marks that nothing has been remembered yet, as on the first composition.
            if (e || value == Composer.Companion.getEmpty()) {
                // The flag is read again here; both reads come from the same state during one
                // composition.
                // Drawn offline, without the VIP mark, raised, and starred as the flag says.
                ProfileVo mapped = new ProfileVo().fromProfileData(profileData, true);
                value = mapped.copy(mapped.getId(), mapped.getPage(), mapped.getPosition(), mapped.getAvatarUrl(), mapped.getName(), mapped.getGender(), mapped.getAge(), mapped.getCountry(), mapped.getCity(), OnlineStatus.Offline, null, false, ((Boolean) flagState.getValue()).booleanValue(), true, mapped.getStatus(), mapped.getGreeting(), mapped.getLookForGender(), mapped.getLookForAgeStart(), mapped.getLookForAgeStop(), mapped.getBalance(), mapped.isHeaderAdd());
                // Stores the new ProfileVo so later compositions with the same profile and flag
                // reuse it.
                composer.updateRememberedValue(value);
            }
            ProfileCardKt.ProfileCard((ProfileVo) value, null, null, true, (Function2) ComposableLambdaKt.rememberComposableLambda(-1716760575, true, new StringOrSectionLambda((ProfileVo) value), composer, 54), composer, 199680, 22);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
