/*
 * Supplies a value chosen by id: the gift id from the UserGiftFragment arguments, or a result
 * delegated to IntegrationInspectorActivity.j or tq3.P6.
 */
package app.gift3;

import android.os.Bundle;

import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class GiftArgumentProvider implements Function0 {
    
    public final int id;
    public final Object target;
    
    public GiftArgumentProvider(int i4, Object obj) {
        this.id = i4;
        this.target = obj;
    }
    
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                UserGiftFragment fragment = (UserGiftFragment) this.target;
                kotlin.reflect.KProperty<Object>[] delegates = UserGiftFragment.delegates;
                Bundle arguments = fragment.getArguments();
                // A missing arguments bundle and a missing GIFT_ID_EXTRA key both yield -1, so
                // callers see a single value for "no id".
                return Long.valueOf(arguments == null ? -1L : arguments.getLong("GIFT_ID_EXTRA", -1L));
            case 1:
                return IntegrationInspectorActivity.j((IntegrationInspectorActivity) this.target);
            default:
                return tq3.P6((tq3) this.target);
        }
    }
}
