/*
 * No-argument action that passes the id of the captured ProfileData to the captured
 * GuestsFragment's openProfile and returns Unit; the profile is read when the action runs, not
 * when it is built.
 */
package app.callbacks4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.data.ProfileData;

public final class ProfileIdAction implements Function0 {
    public final GuestsFragment owner;
    public final ProfileData profile;

    public ProfileIdAction(GuestsFragment guestsFragment, ProfileData profileData) {
        this.owner = guestsFragment;
        this.profile = profileData;
    }

    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        long id = profile.id;
        owner.openProfile(id);
        return Unit.INSTANCE;
    }
}
