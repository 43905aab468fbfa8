/*
 * Handles a one-argument callback chosen by id. For UserGiftFragment it opens a ProfileLimitDialog
 * for a gift; for any other id it hands the argument to vq0.a with the target.
 */
package app.gift3;

import app.dialog.ProfileLimitDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.br0;
import yads.vq0;

public final class GiftDialogCallback implements Function1 {
    
    public final int id;
    public final Object target;
    
    public GiftDialogCallback(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                UserGiftFragment fragment = (UserGiftFragment) this.target;
                Integer it = (Integer) obj;
                kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
                // A null Integer opens no dialog.
                if (it != null) {
                    int _giftId = it.intValue();
                    int pageLimit = ProfileLimitDialog.pageLimit;
                    // The dialog gets Reason.GIFT, the int value and a null third argument. It is
                    // shown without a tag on the child fragment manager, which ties it to this
                    // fragment.
                    ProfileLimitDialog.Creator.newInstance(ProfileLimitDialog.Reason.GIFT, _giftId, null).show(fragment.getChildFragmentManager(), (String) null);
                }
                return Unit.INSTANCE;
            default:
                // The argument must be a br0, or the cast throws.
                return vq0.a((sm.k_2) this.target, (br0) obj);
        }
    }
}
