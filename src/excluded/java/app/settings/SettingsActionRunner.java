/*
 * Runs one of five actions chosen by the kind set at construction, casting the stored target to
 * the type each action needs; a mismatched target throws ClassCastException. Kind 0 opens the
 * "BirthDate" section and kind 1 calls onCodeRequested, both returning Unit. Any kind above 3 or
 * below 0 returns loadCurrentProfile from the provider behind a SearchOptionsFragment's first
 * delegated property.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.phone.PhoneChangeAdapter;
import app.search.options.SearchOptionsFragment;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import yads.gf0;
import yads.nq0;

public final class SettingsActionRunner implements Function0 {
    public final int kind;
    public final Object target;

    public SettingsActionRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((SettingsMainMenuFragment) this.target).openSection("BirthDate", true);
                return Unit.a;
            case 1:
                ((PhoneChangeAdapter.PhoneChangeCallbacks) this.target).onCodeRequested();
                return Unit.a;
            case 2:
                return gf0.b((gf0) this.target);
            case 3:
                return nq0.T((nq0) this.target);
            default:
                return ((CurrentProfileProvider) ((SearchOptionsFragment) this.target).profileProviderDelegate.getValue(SearchOptionsFragment.delegatedProperties[0])).loadCurrentProfile();
        }
    }
}
