/*
 * Runs one of two no-argument actions, chosen by kind, and returns Unit. Kind 0 reads the two held
 * objects as a blacklist fragment and a profile, then launches a ProfileActionCoroutine for that
 * profile's user id in the view model's scope. Every other kind reads them as two state holders
 * and resets them.
 */
package app.calls;

import androidx.lifecycle.ViewModelKt;

import app.gallery.PhotoScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.f2_2;

import profile.UserProfile2;

import ru.dalmenix.search2.activities.calls.CallBlacklistFragment;

public final class CallsActionRunnable implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallsActionRunnable(int i, Object o, Object o1) {
        this.kind = i;
        this.first = o;
        this.second = o1;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                CallBlacklistFragment fragment = (CallBlacklistFragment) this.first;
                UserProfile2 profile = (UserProfile2) this.second;
                CallBlacklistFragment.Companion companion = CallBlacklistFragment.companion;
                CallsViewModel2 viewModel = fragment.getViewModel();
                long userId = profile.userId;
                // The launch runs in the view model's scope, so it is cancelled when that view
                // model is cleared.
                zp.g_2.b(ViewModelKt.getViewModelScope(viewModel), null, null, new ProfileActionCoroutine(viewModel, userId, null), 3);
                return unit;
            }
            // Each cast throws ClassCastException if the objects given at construction do not
            // match the kind, so callers must pair kind and arguments correctly.
            default: {
                f2_2 mutableState = (f2_2) this.first;
                f2_2 mutableState2 = (f2_2) this.second;
                mutableState.setValue(null);
                PhotoScreenKt.setLongValue(mutableState2, 0L);
                return unit;
            }
        }
    }
}
