/*
 * Zero-argument callback whose kind picks the work. Kind 0 runs a CompositionRunner's pending
 * tasks, 1 returns trimmed text from an EditableTextHolder, and 2 returns tq3.x6 of the target.
 * Any other kind packs a PageSource's three parts into a ProfileTriple.
 */
package app.runtime;

import app.base.ProfileTriple;
import app.input.EditableTextHolder;
import app.paging.PageSource;
import app.text.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import yads.tq3;

public final class DeferredInvoker implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredInvoker(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((CompositionRunner) target).runPending();
                return Unit.INSTANCE;
            case 1:
                return Strings.trim(((EditableTextHolder) target).current().text.toString()).toString();
            case 2:
                return tq3.x6((tq3) target);
            default:
                PageSource page = (PageSource) target;
                // Each invoke builds a new ProfileTriple from the page's current values.
                return new ProfileTriple<>(page.first.value(), page.second(), page.third());
        }
    }
}
