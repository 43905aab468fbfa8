package app.selveren;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

/**
 * Kind 0 yields the number of VelsaVikViewModel.Kind entries, boxed. Every other kind yields
 * Unit.
 */
public final class VelsaVikCountProvider implements Function0 {
    public final int kind;

    public VelsaVikCountProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(VelsaVikViewModel.Kind.getEntries().size());
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
