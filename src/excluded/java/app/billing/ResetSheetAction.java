/*
 * No-argument action that runs one of seven branches chosen by kind, casting target to the type
 * that branch needs. Kinds 0, 1, 2 and 4 act and return Unit: they send ResetState to a Function1,
 * hide a dialog state, open the DeleteProfile fragment, or request a phone submit. Kinds 3 and 5
 * return a computed value, and any other kind returns nq0.o of the target.
 */
package app.billing;

import app.settings.SettingsMainMenuFragment;
import app.state.SupportViewModel;
import app.ui.phone.PhoneChangeAdapter;
import dialogs.DialogVisibility;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;
import payment.CardPaymentEvents;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import yads.gf0;
import yads.nq0;

public final class ResetSheetAction implements Function0 {
    public final int kind;
    public final Object target;

    public ResetSheetAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((Function1) target).invoke(CardPaymentEvents.ResetState.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                DialogVisibility.setVisible((f2_2) target, false);
                return Unit.INSTANCE;
            }
            case 2: {
                ((SettingsMainMenuFragment) target).showFragment("DeleteProfile", true);
                return Unit.INSTANCE;
            }
            case 3: {
                SupportViewModel supportViewModel = (SupportViewModel) target;
                // Gets the profile provider through the third entry of
                // SupportViewModel.delegatedProperties and returns a boxed Boolean. It is false
                // only when the loaded profile's id is 0.
                return ((CurrentProfileProvider) supportViewModel.ownerProfileProviderDelegate.getValue(SupportViewModel.delegatedProperties[2])).loadCurrentProfile().id != 0L;
            }
            case 4: {
                ((PhoneChangeAdapter.PhoneChangeCallbacks) target).onPhoneSubmitRequested();
                return Unit.INSTANCE;
            }
            case 5: {
                return gf0.j((gf0) target);
            }
            // Covers kind 6 and above as well as negative kinds.
            default: {
                return nq0.o((nq0) target);
            }
        }
    }
}
