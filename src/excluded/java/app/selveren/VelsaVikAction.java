/*
 * Zero-argument callback with two branches chosen by kind, each returning Unit. Kind 0 sends the
 * Dismiss event to a VelsaVikViewModel and then runs a follow-up Function0. Any other kind starts
 * a call through VoipCallAndroidUtils.startCall from a CallBlacklistFragment to a user's id.
 */
package app.selveren;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.calls.CallBlacklistFragment;
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

import app.voip.VoipCallAndroidUtils;

import users.UserProfile2;

public final class VelsaVikAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second are cast in invoke according to kind, so callers must pass types that match
     * it.
     */
    public VelsaVikAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                VelsaVikViewModel viewModel = (VelsaVikViewModel) obj2;
                Function0 props = (Function0) obj;
                // Dismiss reaches the view model before the follow-up callback in second runs.
                viewModel.onEvent(VelsaVikViewModel.Event.Dismiss.INSTANCE);
                props.invoke();
                return Unit.INSTANCE;
            default:
                CallBlacklistFragment fragment = (CallBlacklistFragment) obj2;
                UserProfile2 user = (UserProfile2) obj;
                CallBlacklistFragment.Companion companion = CallBlacklistFragment.Companion;
                LinkedHashMap cache = VoipCallAndroidUtils.cache;
                // The call starts from the fragment held in first, using the id of the
                // UserProfile2 held in second.
                VoipCallAndroidUtils.startCall(fragment, user.id);
                return Unit.INSTANCE;
        }
    }
}
