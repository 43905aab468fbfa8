/*
 * Kind-switched Function0: kind 0 returns Unit, and any other kind returns the current size of
 * DemoItems.items as an Integer, read anew at each call.
 */
package app.actions;

import app.demo.DemoItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemCountSupplier implements Function0 {
    public final int kind;

    public ItemCountSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.a;
            default:
                return DemoItems.items.size();
        }
    }
}
