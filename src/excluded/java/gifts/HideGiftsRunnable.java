/*
 * Hides a UserGiftsFragment's gifts through setGiftsVisible(false); it is the only menu entry
 * bound when the state reports allVisible.
 */
package gifts;

public final class HideGiftsRunnable implements Runnable {
    public final UserGiftsFragment fragment;

    public HideGiftsRunnable(UserGiftsFragment giftsFragment) {
        this.fragment = giftsFragment;
    }

    @Override
    public final void run() {
        Object[] properties = UserGiftsFragment.delegates;
        this.fragment.getViewModel().setGiftsVisible(false);
    }
}
