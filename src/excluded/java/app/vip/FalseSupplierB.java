/*
 * Each invoke returns y0_2.g(Boolean.FALSE); reading VipViewModel.properties has no effect on that
 * result.
 */
package app.vip;

import f3.y0_2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class FalseSupplierB implements Function0 {
    @Override
    public final /* synthetic */ Object invoke() {
        KProperty<Object>[] locals = VipViewModel.properties;
        return y0_2.g(Boolean.FALSE);
    }

}
