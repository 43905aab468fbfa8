package app.settings;

import app.transition.TransitionManager;
import vip.compose.DialogScreenState;
import ru.dalmenix.search.R;
import ru.dalmenix.search2.client.api.TaborError;
import services.VipFragment;

/**
 * One observer class serves two screens. kind selects both the target type and the expected
 * value type.
 */
public final class SettingsObserver2 implements androidx.lifecycle.Observer {

    public final int kind;
    public final Object target;

    public SettingsObserver2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch(kind) {
            default:
                ((VipFragment) target).state = (DialogScreenState) obj;
                return;
        }
    }
}
