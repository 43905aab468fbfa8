/*
 * Function1 taking a gold amount: when it is non-null, creates a GIFT-type ProfileLimitDialog for
 * that amount and shows it on the fragment's child fragment manager; null input shows nothing and
 * still returns Unit.
 */
package app.gift4;

import app.dialog.ProfileLimitDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class GiftDialogShower implements Function1 {
    public final StoreFragment fragment;

    public GiftDialogShower(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        Integer gold = (Integer) p1;
        KProperty<Object>[] properties = StoreFragment.propertyRefs;
        if (gold != null) {
            int goldValue = gold.intValue();
            int requestCode = ProfileLimitDialog.requestCode;
            ProfileLimitDialog dialog = ProfileLimitDialog.Factory.create(
                    ProfileLimitDialog.Type.GIFT,
                    goldValue,
                    null);
            // Shown without a tag.
            dialog.show(fragment.getChildFragmentManager(), null);
        }
        return Unit.INSTANCE;
    }
}
