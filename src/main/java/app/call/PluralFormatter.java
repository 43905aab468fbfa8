/*
 * Picks the age word for a double seek bar label. One of three plural forms is chosen from the
 * age's last digit and the 11–19 range, and each form has a before-20 string and an after-20
 * string. getPluralForSeveral always returns the more-before-20 string.
 */
package app.call;

import android.content.Context;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public final class PluralFormatter implements TaborDoubleSeekBar.PluralFormatter {
    public final Context context;

    public PluralFormatter(Context context) {
        this.context = context;
    }

    @Override
    public final String getPluralForSeveral() {
        return context.getString(R.string.age_plural_variant_more_before_20);
    }

    @Override
    public final String getPlural(int age) {
        int remainder = age % 10;
        Context ctx = context;
        // The more form covers 0, 11–19 and last digits 0 or 5–9. For example, 25 has remainder 5
        // and gives more-after-20, 14 gives more-before-20, and 30 has remainder 0 and gives
        // more-after-20.
        boolean isMore = age == 0 || (age > 10 && age < 20) || (remainder >= 5 && remainder <= 9) || remainder == 0;
        if (isMore) {
            if (age < 20) {
                return ctx.getString(R.string.age_plural_variant_more_before_20);
            } else {
                return ctx.getString(R.string.age_plural_variant_more_after_20);
            }
        }
        // Reached only for last digits 1–4 outside 11–19. Digits 2–4 give the many form; for
        // example, 23 gives many-after-20.
        boolean isMany = remainder >= 2 && remainder < 5;
        if (isMany) {
            if (age < 20) {
                return ctx.getString(R.string.age_plural_variant_many_before_20);
            } else {
                return ctx.getString(R.string.age_plural_variant_many_after_20);
            }
        }
        // Only last digit 1 is left here: 1 gives one-before-20 and 21 gives one-after-20. Most
        // negative ages also land here, because Java's % keeps the sign (for example, -3 has
        // remainder -3).
        if (age < 20) {
            return ctx.getString(R.string.age_plural_variant_one_before_20);
        } else {
            return ctx.getString(R.string.age_plural_variant_one_after_20);
        }
    }
}
