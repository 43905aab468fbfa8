/*
 * For each index received, builds an IndexValueEmitter bound to that index and $onIndexChange, and
 * hands it to $content. $content thus gets a no-argument callback rather than the index itself.
 */
package payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexChangeForwarder implements Function1<Integer, Unit> {
    public final Function1 $content;
    public final Function1 $onIndexChange;

    public IndexChangeForwarder(Function1 content, Function1 onIndexChange) {
        this.$content = content;
        this.$onIndexChange = onIndexChange;
    }

    @Override
    public final Unit invoke(Integer index) {
        // The emitter's constructor takes an int, so a null index throws NullPointerException
        // before $content is called.
        IndexValueEmitter emitter = new IndexValueEmitter(index, this.$onIndexChange);
        this.$content.invoke(emitter);
        return Unit.INSTANCE;
    }
}
