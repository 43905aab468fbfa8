/*
 * Makes a UserGiftsFragment's gifts visible through setGiftsVisible(true); it is the only menu
 * entry bound when the state reports allHidden.
 */
package gifts;

public final class ShowGiftsRunnable implements Runnable {
    public final UserGiftsFragment target;

    public ShowGiftsRunnable(UserGiftsFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Object[] properties = UserGiftsFragment.delegates;
        UserGiftsFragment fragment = this.target;
        fragment.getViewModel().setGiftsVisible(true);
    }
}
