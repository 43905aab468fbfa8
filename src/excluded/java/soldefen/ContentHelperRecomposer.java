/*
 * Captures a view model, a cache, an enabled flag and a shape so ContentHelper.apply can be run
 * again with a supplied composer. flags is ORed with 1 and then passed through w0_2.b; for
 * example, 0 becomes 1. count is passed unchanged as the final argument.
 */
package soldefen;

import kotlin.Unit;

import app.compose4.w0_2;
import uimodel.UserCache;
import uimodel.UserProfile2;

public final class ContentHelperRecomposer implements en.n_2 {
    public final UserProfile2 viewModel;
    public final UserCache cache;
    public final boolean enabled;
    public final s2.b_2 shape;
    public final int flags;
    public final int count;

    public ContentHelperRecomposer(UserProfile2 viewModel, UserCache cache, boolean enabled, s2.b_2 shape, int flags, int count) {
        this.viewModel = viewModel;
        this.cache = cache;
        this.enabled = enabled;
        this.shape = shape;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        p1.o_2 composer = (p1.o_2) composerValue;
        int i = this.flags;
        ContentHelper.apply(this.viewModel, this.cache, this.enabled, this.shape, composer, w0_2.b(i | 1), this.count);
        return Unit.INSTANCE;
    }
}
