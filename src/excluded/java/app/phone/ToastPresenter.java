/*
 * Shows an error toast for the fragment. A non-null Integer is used as a string resource id and
 * shown with duration 0 (Toast.LENGTH_SHORT) in the fragment's context.
 */
package app.phone;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

public final class ToastPresenter implements Function1 {
    public final ChangePhoneFragment fragment;

    public ToastPresenter(ChangePhoneFragment changePhoneFragment) {
        this.fragment = changePhoneFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer errorMessage = (Integer) obj;
        KProperty[] properties = ChangePhoneFragment.delegatedProperties;
        // A null value means no error, so no toast appears.
        if (errorMessage != null) {
            Toast.makeText(this.fragment.requireContext(), errorMessage.intValue(), 0).show();
        }
        return Unit.INSTANCE;
    }
}
