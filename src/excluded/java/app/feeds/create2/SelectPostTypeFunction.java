/*
 * Returns one of three results chosen by the kind code, casting the shared payload as each branch
 * needs: kind 0 builds a SelectPostTypeViewModel, kind 1 calls rf5.a, and any other kind calls
 * tq3.e8.
 */
package app.feeds.create2;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;

import yads.rf5;
import yads.tq3;
import yads.yl0;

public final class SelectPostTypeFunction implements Function0 {
    public final int kind;
    public final Object payload;

    public SelectPostTypeFunction(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SelectPostTypeActivity activity = (SelectPostTypeActivity) this.payload;
                // For kind 0 the payload must be the activity; its target id value is read as a
                // Number and narrowed to a long for the view model.
                return new SelectPostTypeViewModel(((Number) activity.getTargetId().getValue()).longValue());
            case 1:
                return rf5.a((yl0) this.payload);
            default:
                return tq3.e8((tq3) this.payload);
        }
    }
}
