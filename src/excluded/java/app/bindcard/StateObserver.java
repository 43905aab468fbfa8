/*
 * LiveData observer whose kind picks the target. Kind 0 maps a CardBindingViewModel State onto the
 * BindCardFragment, toggling its fields and buttons, running an extra step for the first two
 * states and rebuilding the bind button. Any other kind shows the phone number error on a
 * RegistrationActivity, with null as the second argument.
 */
package app.bindcard;

import androidx.lifecycle.Observer;

import cardbinding.CardBindingViewModel;

import ru.dalmenix.search2.activities.registration.RegistrationActivity;

public final class StateObserver implements Observer {
    public final int kind;
    public final Object target;

    public StateObserver(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onChanged(Object a) {
        switch (kind) {
            case 0:
                BindCardFragment bindCardFragment = (BindCardFragment) this.target;
                CardBindingViewModel.State state = (CardBindingViewModel.State) a;
                BindCardFragment.Companion companion = BindCardFragment.Companion;
                // Branches go by ordinal, so reordering the State constants silently changes which
                // branch runs.
                int ordinal = state.ordinal();
                if (ordinal == 0) {
                    // CardRenderer wraps the fragment's expandCardNumber method; it runs after
                    // fields are locked and buttons enabled, and before initBindButton.
                    CardRenderer cardRenderer = new CardRenderer(0, bindCardFragment, BindCardFragment.class, "expandCardNumber", "expandCardNumber(Lkotlin/jvm/functions/Function0;)V", 0);
                    bindCardFragment.setFieldsEnabled(false);
                    bindCardFragment.setButtonsEnabled(true);
                    cardRenderer.invoke();
                    bindCardFragment.initBindButton();
                    return;
                } else if (ordinal == 1) {
                    // Ordinal 1 unlocks both fields and buttons, then runs GiftFragment on this
                    // fragment before the bind button is rebuilt.
                    GiftFragment giftFragment = new GiftFragment(bindCardFragment);
                    bindCardFragment.setFieldsEnabled(true);
                    bindCardFragment.setButtonsEnabled(true);
                    giftFragment.invoke();
                    bindCardFragment.initBindButton();
                    return;
                } else if (ordinal == 2 || ordinal == 3) {
                    bindCardFragment.setButtonsEnabled(false);
                    bindCardFragment.setFieldsEnabled(true);
                    bindCardFragment.initBindButton();
                    return;
                } else {
                    // An ordinal above 3 leaves the fragment untouched.
                    return;
                }
            default:
                RegistrationActivity activity = (RegistrationActivity) this.target;
                RegistrationActivity.Companion.showPhoneNumberError(activity, null);
                return;
        }
    }
}
