/*
 * A no-argument callback chosen by kind. Kind 0 launches a ScreenViewModel.LaunchJob in the
 * screen's scope and returns true, and any other kind returns tq3.d9 for a tq3 target.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import app.concurrent.CoroutineLauncher;
import yads.tq3;

public final class SwitchedAction5 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ScreenViewModel screen = (ScreenViewModel) (this.target);
                CoroutineLauncher.launch(screen.scope(), null, null, new ScreenViewModel.LaunchJob(screen, null), 3);
                // True is returned once CoroutineLauncher.launch comes back, whatever the job then
                // does.
                return true;
            default:
                return tq3.d9((tq3) (this.target));
        }
    }
}
