/*
 * Composable function with three behaviours chosen by id. Id 0 renders ButtonLayout for a
 * ButtonConfig, id 1 calls SearchResults on a SupportFaqComponents, and any other id shows a
 * ProfileSheet for ProfileData. The ProfileData constructor fixes id 2; the three-argument
 * constructor takes the id from its second argument. Only the profile branch can skip, and it
 * remembers the mapped profile so that the mapping reruns only when the ProfileData changes.
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.profile.EventUiMapper;
import app.profile.UserProfile2;
import androidx.compose.runtime.Composer;
import app.screens2.SupportFaqComponents;
import app.ui.wrappers2.ProfileSheet;
import chat.SwitchLambda2;
import kotlin.Unit;
import ru.dalmenix.search2.activities.services.ServiceVipMainActivity2;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ui.slots.ComposableLambdas;

public final class ProfileSwitchLambda implements Function2 {
    public final int id;
    public final Object payload;

    public ProfileSwitchLambda(int i, int i2, Object obj) {
        this.id = i2;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
            case 1:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
        }
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.id) {
            case 0:
                // The payload must match the id's type; for example, a ProfileData with id 0 fails
                // the cast to ButtonConfig.
                ButtonLayout.render((ButtonConfig) this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                ((SupportFaqComponents) this.payload).SearchResults(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                break;
            default:
                ProfileData profileData = (ProfileData) this.payload;
                int stable = ServiceVipMainActivity2.$stable;
                // When the low two bits of i are binary 10, for example i = 2, the composer may
                // skip the sheet instead of drawing it.
                if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    boolean changed = composer.changed(profileData);
                    Object objRememberedValue = composer.rememberedValue();
                    // EventUiMapper.map runs only on the first pass or when the ProfileData
                    // changes; the mapped profile is copied with OnlineStatus.Offline before it is
                    // remembered.
                    if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = UserProfile2.copyWithDefaults$default(EventUiMapper.map(profileData, true), false, false, 0, 0, OnlineStatus.Offline, null, true, false, false, -540673, 1023);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    UserProfile2 userProfile2 = (UserProfile2) objRememberedValue;
                    // The slot content is a SwitchLambda2 over the same remembered profile, so the
                    // sheet and its slot share one object.
                    ProfileSheet.render(userProfile2, null, null, true, ComposableLambdas.create(-1120460685, composer, new SwitchLambda2(userProfile2)), composer, 199680, 22);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
    }

    /**
     * Used for the profile sheet: id 2 always reaches the default branch of invoke.
     */
    public ProfileSwitchLambda(ProfileData profileData) {
        this.id = 2;
        this.payload = profileData;
    }
}
