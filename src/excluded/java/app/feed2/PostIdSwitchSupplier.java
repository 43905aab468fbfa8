/*
 * Three suppliers share one Function0, chosen by variant. Variant 0 builds an EditPostViewModel
 * for the activity's post id, and variant 1 delegates to ActionSource.computeValue. Any other
 * value sends ScreenEvent.Action.Done to a Function1 target and returns Unit.
 */
package app.feed2;

import events.ScreenEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

import yads.ActionSource;

/** Several suppliers merged into one class; {@code variant} selects the one to run. */
public final class PostIdSwitchSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public PostIdSwitchSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                EditPostActivity editPostActivity = (EditPostActivity) this.target;
                // The post id holder's value comes back untyped, so it is cast to Number and read
                // as a long.
                return new EditPostViewModel(((Number) editPostActivity.getPostId().getValue()).longValue());
            case 1:
                return ActionSource.computeValue((ActionSource) this.target);
            default:
                ((Function1) this.target).invoke(ScreenEvent.Action.Done.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
