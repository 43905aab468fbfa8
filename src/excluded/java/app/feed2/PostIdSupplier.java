/*
 * Bundles two zero-argument suppliers into one Function0, and the variant fixed at construction
 * picks which one runs. Variant 0 reads the post id from an EditPostActivity's intent. Any other
 * variant returns ActionSource.computeDefault for the target.
 */
package app.feed2;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

import yads.ActionSource;

/** Several suppliers merged into one class; {@code variant} selects the one to run. */
public final class PostIdSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public PostIdSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Activity activity = (EditPostActivity) this.target;
                // A missing POST_ID extra yields 0L, and the value is boxed as a Long because
                // invoke returns Object.
                return Long.valueOf(activity.getIntent().getLongExtra("extra.POST_ID_EXTRA", 0L));
            default:
                return ActionSource.computeDefault((ActionSource) this.target);
        }
    }
}
