/*
 * Runs one of four no-argument actions picked by kind, casting target to the type that action
 * needs, so kind must match target or the cast throws ClassCastException. Kind 0 saves a holder's
 * value through its saver. Kind 1 passes NonExistingLogin to a callback. Kind 2 returns a store's
 * tickets sorted by TicketComparator. Any other kind resolves an ActionSource.
 */
package app.callbacks2;

import collect.CollectionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordAction;
import ru.dalmenix.search2.dao.SupportTicketStore;
import ru.dalmenix.search2.dao.TicketComparator;

import yads.ActionSource;

public final class ActionTask implements Function0 {
    public final int kind;
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SaveableHolder holder = (SaveableHolder) target;
                Saver saver = holder.saver;
                Object value = holder.value;
                // A null value fails fast here, so the saver never receives null.
                if (value == null) {
                    throw new IllegalArgumentException("Value should be initialized");
                }
                return saver.save(holder, value);
            }
            case 1: {
                ((Function1) target).invoke(RestorePasswordAction.NonExistingLogin.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                return CollectionUtils.sortedWith(
                        ((SupportTicketStore) target).tickets,
                        new TicketComparator<>()
                );
            }
            default:
                return ActionSource.resolve((ActionSource) target);
        }
    }
}
