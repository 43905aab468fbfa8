/*
 * Root content for ServiceProfileUpMainActivity2: wraps the profile card composable,
 * ServiceProfileUpComposable, in AppTheme for the given profile.
 */
package services;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import app.theme.AppThemeKt;

import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;
import ru.dalmenix.search2.data.ProfileData;

public final class ServiceProfileComposable implements Function2 {
    public final ServiceProfileUpMainActivity2 activity;
    public final ProfileData profile;

    public ServiceProfileComposable(ServiceProfileUpMainActivity2 serviceProfileUpActivity, ProfileData profileData) {
        this.activity = serviceProfileUpActivity;
        this.profile = profileData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int initialState = ServiceProfileUpMainActivity2.INITIAL_STATE;
        // shouldExecute gets whether the low two flag bits differ from 2; when it returns false,
        // skipToGroupEnd skips this group and the earlier output stays.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // rememberComposableLambda keeps one lambda object across recompositions and updates
            // the code it runs, so AppTheme receives a stable argument.
            AppThemeKt.AppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1890023060, true, new ServiceProfileUpComposable(activity, profile), composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
