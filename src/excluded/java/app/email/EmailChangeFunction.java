/*
 * One-argument function whose action is chosen by kind, with the stored value's type fixed by that
 * kind. Kind 0 enables the fragment's confirm button exactly when the boolean argument is true.
 * Kind 1 delegates to my1.a with the stored value and the argument. Any other kind returns a copy
 * of the given CardPaymentState with the stored TaborError placed in the copy. If the value's type
 * does not match the kind, the cast throws ClassCastException.
 */
package app.email;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import billing.cards.CardPaymentState;

import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeConfirmationFragment;
import ru.dalmenix.search2.client.api.TaborError;

import yads.ms2;
import yads.my1;
import yads.vq0;

public final class EmailChangeFunction implements Function1 {
    public final int kind;
    public final Object value;

    public EmailChangeFunction(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                boolean hasCode = ((Boolean) obj).booleanValue();
                EmailChangeConfirmationFragment emailChangeConfirmationFragment = (EmailChangeConfirmationFragment) this.value;
                emailChangeConfirmationFragment.binding.confirmButton.setEnabled(hasCode);
                return Unit.INSTANCE;
            case 1:
                return my1.a((vq0) this.value, (ms2) obj);
            default:
                TaborError error = (TaborError) this.value;
                return CardPaymentState.copy$default((CardPaymentState) obj, null, null, null, false, error, false, null, 103);
        }
    }
}
