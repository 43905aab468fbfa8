/*
 * Routes an (int, event) pair by event type. A CardBrand goes to the controller's listeners. A
 * MetadataEvent or DisposeEvent is logged with the int before being handled or disposed. An
 * IgnoredEvent, or any other type, is dropped.
 */
package app.runtime;

import app.events.EventLogger;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ui.slots.SlotController;

public final class MessageHandler implements Function2 {
    public final SlotController controller;
    public final EventLogger logger;

    public MessageHandler(SlotController controller, EventLogger eventLogger) {
        this.controller = controller;
        this.logger = eventLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing fails with NullPointerException if the first argument is null.
        int intValue = (Integer) obj;
        boolean z = obj2 instanceof CardBrand;
        SlotController slotController = this.controller;
        if (z) {
            slotController.listeners.dispatch((CardBrand) obj2);
        } else if (!(obj2 instanceof IgnoredEvent)) {
            boolean z2 = obj2 instanceof MetadataEvent;
            EventLogger eventLogger = this.logger;
            if (z2) {
                // Logging comes first, so the entry is written even if handle then throws.
                SelectionMode.log(eventLogger, intValue, obj2);
                slotController.handle((MetadataEvent) obj2);
            } else if (obj2 instanceof DisposeEvent) {
                SelectionMode.log(eventLogger, intValue, obj2);
                ((DisposeEvent) obj2).dispose();
            }
        }
        return Unit.INSTANCE;
    }
}
