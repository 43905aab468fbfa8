/*
 * Runnable that, on each run, looks up the activity counters repository through the service
 * locator and hands it a new ActivityCallback built with 1, leaving the timing of the callback to
 * runOnActivity.
 */
package app.links;

import app.flow.ActivityCallback;
import ru.dalmenix.search2.repositories.ActivityCountersRepository;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class ServiceRetryTask implements Runnable {
    public ServiceRetryTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityCountersRepository activityCountersRepository = ServiceLocator.getService(ActivityCountersRepository.class);
        ActivityCallback activityCallback = new ActivityCallback(1);
        // run on the current activity, or queue until one is available
        activityCountersRepository.runOnActivity(activityCallback);
    }
}
