/*
 * A one-argument callback chosen by kind. Kind 0 launches an InputRequestJob for an InputRequest
 * in a ScreenViewModel's scope with LaunchStart.UNDISPATCHED. Kind 1 returns d62.b for an xu5
 * target and a tf1 value, and any other kind returns kw5.a for a TextView and an Integer value.
 */
package app.callbacks;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.concurrent.CoroutineLauncher;
import app.concurrent.LaunchStart;
import app.core.InputRequest;
import yads.d62;
import yads.kw5;
import yads.tf1;
import yads.xu5;

public final class SwitchedFunction4 implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedFunction4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ScreenViewModel screen = (ScreenViewModel) (this.target);
                InputRequest newValue = (InputRequest) value;
                // The job carries the new request and the screen, and Unit is returned right after
                // the launch call.
                CoroutineLauncher.launch(screen.scope(), null, LaunchStart.UNDISPATCHED,
                        new InputRequestJob(newValue, screen, null), 1);
                return Unit.INSTANCE;
            case 1:
                return d62.b((xu5) (this.target), (tf1) value);
            default:
                return kw5.a((TextView) (this.target), ((Integer) value).intValue());
        }
    }
}
