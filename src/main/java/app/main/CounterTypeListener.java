/*
 * Forwards each counter change from CounterRepository to the activity's updateCounter, passing
 * along which CounterType changed.
 */
package app.main;

import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.data.enums.CounterType;

public final class CounterTypeListener implements CounterRepository.CounterListener {
    public final /* synthetic */ MainBaseActivity f$0;

    public /* synthetic */ CounterTypeListener(MainBaseActivity mainBaseActivity) {
        this.f$0 = mainBaseActivity;
    }

    @Override // ru.dalmenix.search2.dao.CounterRepository.CounterListener
    public final void onCounterChanged(CounterType counterType) {
        this.f$0.updateCounter(counterType);
    }
}
