/*
 * Refresh callback for CountersRepository that calls the activity's updateCounters after a
 * successful refresh; a failed refresh leaves the activity as it is.
 */
package app.main;

import ru.dalmenix.search2.repositories.CountersRepository;

public final class LoadCallback implements CountersRepository.RefreshCallback {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ LoadCallback(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // ru.dalmenix.search2.repositories.CountersRepository.RefreshCallback
    public final void onFailure() {
    }

    @Override // ru.dalmenix.search2.repositories.CountersRepository.RefreshCallback
    public final void onSuccess() {
        this.f$0.updateCounters();
    }
}
