/*
 * Runnable dispatched on a kind code. Kind 0 makes a UserGiftsFragment's gifts visible through its
 * view model, and any other kind passes the target to bj2.b.
 */
package gifts;

import yads.bj2;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int variant = this.kind;
        Object payload = this.target;

        switch (variant) {
            case 0:
                UserGiftsFragment fragment = (UserGiftsFragment) payload;
                Object[] properties = UserGiftsFragment.delegates;
                // Same effect as ShowGiftsRunnable; this is bound as the show entry when the state
                // is neither all visible nor all hidden.
                fragment.getViewModel().setGiftsVisible(true);
                return;
        }

        bj2.b((bj2) payload);
    }
}
