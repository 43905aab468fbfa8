/*
 * No-argument callback that, on each invoke, reads the captured event's id at that moment and
 * passes it, as a boxed Long, to the captured callback.
 */
package chat.ui;

import app.reflect.ChatLoader.EventItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LikeClickAction implements Function0 {
    public final Function1 $itemId;
    public final EventItem $event;

    public LikeClickAction(final Function1 $itemId, final EventItem $event) {
        this.$itemId = $itemId;
        this.$event = $event;
    }

    @Override
    public final Object invoke() {
        final Long id = this.$event.id;
        this.$itemId.invoke(id);
        return Unit.INSTANCE;
    }
}
