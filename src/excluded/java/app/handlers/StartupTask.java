/*
 * Runs one of four no-argument actions chosen by kind. Kind 0 clears a RateThisAppHandler's
 * scheduled flag and stores the current time as its first-login time, without checking counters or
 * showing a dialog. Kind 1 sends a RegistrationActivity2's secondary action to its router. Kind 2
 * returns a new iterator over target. Any other kind returns IterableCopier.copy of target.
 */
package app.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;
import ru.dalmenix.search2.handlers.RateThisAppHandler;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import yads.IterableCopier;

public final class StartupTask implements Function0 {
    public final int kind;
    public final Object target;

    public StartupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                RateThisAppHandler handler = (RateThisAppHandler) target;
                handler.scheduled = false;
                SharedDataService sharedDataService = handler.sharedDataService;
                RateThisAppHandler.Data data = sharedDataService.loadData(RateThisAppHandler.Data.class);
                // The time comes from DateTime.now in milliseconds and is written back by saving
                // the whole Data object.
                data.setFirstLoginDateTime(DateTime.now().getMillis());
                sharedDataService.saveData(RateThisAppHandler.Data.class, data);
                return Unit.INSTANCE;
            }
            case 1: {
                RegistrationActivity2 activity = (RegistrationActivity2) target;
                activity.getRouter().onSecondaryAction(activity);
                return Unit.INSTANCE;
            }
            case 2: {
                // Each call returns a new iterator over the same Iterable.
                return ((Iterable) target).iterator();
            }
            default:
                return IterableCopier.copy((IterableCopier) target);
        }
    }
}
