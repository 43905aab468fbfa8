/*
 * Runs one of two UI actions chosen by kind. Kind 0 handles a scheduled rate-app prompt for a
 * RateThisAppHandler: it clears the scheduled flag, and when the activity counter is positive it
 * stores the current time in the handler's data and shows a RateAppDialogFragment over the last
 * tracked activity. Any other kind forwards a RegistrationActivity2's primary action to its
 * router.
 */
package app.handlers;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.RateAppDialogFragment;

import base.BaseActivity;

import collect.CollectionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;
import ru.dalmenix.search2.handlers.RateThisAppHandler;
import ru.dalmenix.search2.repositories.ActivityCountersRepository;
import ru.dalmenix.search2.utils.utils.SharedDataService;

public final class RateAppTask implements Function0 {
    public final int kind;
    public final Object target;

    public RateAppTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                RateThisAppHandler handler = (RateThisAppHandler) target;
                // The flag is cleared first, on every run, whether or not the dialog is shown.
                handler.scheduled = false;
                ActivityCountersRepository repository = handler.countersRepository;
                Integer count = (Integer) repository.counter.getValue();
                // A null counter value counts as 0, so nothing is saved or shown until the counter
                // is above zero.
                if ((count != null ? count.intValue() : 0) > 0) {
                    SharedDataService sharedDataService = handler.sharedDataService;
                    RateThisAppHandler.Data data = sharedDataService.loadData(RateThisAppHandler.Data.class);
                    // Loads, updates and saves the whole Data object, so the stored first-login
                    // time becomes now, in milliseconds.
                    data.setFirstLoginDateTime(DateTime.now().getMillis());
                    sharedDataService.saveData(RateThisAppHandler.Data.class, data);
                    // The dialog needs a BaseActivity. When the last activity is missing or of
                    // another type, activity stays null and no dialog is shown, even though the
                    // time has already been saved.
                    Object current = CollectionUtils.lastOrNull(repository.activities);
                    FragmentActivity activity;
                    if (current instanceof BaseActivity) {
                        activity = (BaseActivity) current;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        new RateAppDialogFragment().show(activity.getSupportFragmentManager(), RateAppDialogFragment.class.getSimpleName());
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                RegistrationActivity2 activity = (RegistrationActivity2) target;
                activity.getRouter().onPrimaryAction(activity);
                return Unit.INSTANCE;
            }
        }
    }
}
