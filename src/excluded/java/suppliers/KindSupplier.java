/*
 * Returns a shared object picked by kind: 0 gives FlowDefaults.INSTANCE, and every other value,
 * negatives included, gives SaverDefaults.INSTANCE.
 */
package suppliers;

import kotlin.jvm.functions.Function0;

import saver.SaverDefaults;

public final class KindSupplier implements Function0 {

    public final int kind;

    public KindSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return FlowDefaults.INSTANCE;
            default: return SaverDefaults.INSTANCE;
        }
    }
}
