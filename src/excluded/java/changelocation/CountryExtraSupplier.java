/*
 * Supplies a value chosen by kind. Kind 0 reads the country extra from a ChangeLocationActivity's
 * launch intent, and any other kind returns tq3.y5 for the target.
 */
package changelocation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity;

import yads.tq3;

public final class CountryExtraSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public CountryExtraSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Activity activity = (ChangeLocationActivity) target;
                // getIntExtra returns -1 when "extra.COUNTRY" is absent, and the int is boxed to
                // an Integer because invoke returns Object.
                return activity.getIntent().getIntExtra("extra.COUNTRY", -1);
            }
            default:
                return tq3.y5((tq3) target);
        }
    }
}
